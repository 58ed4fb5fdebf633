package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

/**
 * Request for getuserinfov05 for the uid captured at construction.
 */
public class UserInfoReader extends BaseXmlReader {
    private String userId = Apis.getInstance().getUserService().getUid();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getuserinfov05</a>");
        sb.append("<cmd>getuserinfov05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        // Only sets user.uid to the uid the request was sent with; other user fields are left
        // as parsed.
        this.user.uid = this.userId;
    }
}
