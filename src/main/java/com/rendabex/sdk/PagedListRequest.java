/*
 * Builds one page request from a start offset and a page size for the current user. The request
 * text is all this class contributes, because analyzeRetValueTree stores nothing.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

/**
 * Request for getpagedlistv05 with a start and a page size. The reply is not parsed into any
 * field.
 */
public class PagedListRequest extends BaseXmlReader {
    private int start;
    private int size;
    private String userId = Apis.getInstance().getUserService().getUid();

    public PagedListRequest(int start, int size) {
        this.start = start;
        this.size = size;
    }

    @Override
    public String toString() {
        // start and size are written exactly as given. For example, start 20 and size 10 produce
        // <start>20</start><size>10</size>.
        return "<xml><a>getpagedlistv05</a><cmd>getpagedlistv05</cmd><uid>" + this.userId
                + "</uid><start>" + this.start + "</start><size>" + this.size + "</size></xml>";
    }

    @Override
    protected void analyzeRetValueTree() {

    }
}
