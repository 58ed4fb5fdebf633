/*
 * Requests the prize list of one type for the current user. Each "issue" entry in the reply
 * becomes an Issue through GetPrizeInfo.readIssue. issues is null until analyzeRetValueTree runs,
 * then holds the entries in reply order.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.model.Issue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Request for getprizelistv05: the past issues with their winners and the player's tickets; the
 * reply's "issues" section holds one "issue" element per issue.
 */
public class PrizeListResult extends BaseXmlReader {
    public List<Issue> issues;
    private int type;
    private String userId = Apis.getInstance().getUserService().getUid();

    public PrizeListResult(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getprizelistv05</a>");
        sb.append("<cmd>getprizelistv05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        // The int type is written as decimal digits inside the <t> element.
        sb.append("<t>").append(this.type).append("</t>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        // A new list is made on each analysis, so issues from an earlier reply are not kept.
        this.issues = new ArrayList<Issue>();
        for (HashMap<String, Object> item : items(this.retValue.get("issues"), "issue")) {
            this.issues.add(GetPrizeInfo.readIssue(item));
        }
    }
}
