/*
 * Builds the getrandomidv05 XML request for the current user and copies the reply's request id,
 * session key, code, action and message status and counts, fee and free count into public fields.
 * The uid is captured when the object is created. Each field is set only when its key appears, so
 * absent keys leave earlier values in place.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public class RandomIdReader extends BaseXmlReader {
    public String requestId;
    public String sessionKey;
    public String code;
    public String messageStatus;
    public String messageCount;
    public String actionStatus;
    public String actionCount;
    public String fee;
    public int freeCount;
    /**
     * As a field initializer, this reads the uid once at construction, before any call to
     * toString.
     */
    private String userId = Apis.getInstance().getUserService().getUid();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        sb.append("<a>getrandomidv05</a>");
        sb.append("<cmd>getrandomidv05</cmd>");
        sb.append("<uid>").append(this.userId).append("</uid>");
        sb.append("</xml>");
        return sb.toString();
    }

    @Override
    protected void analyzeRetValueTree() {
        if (this.retValue.containsKey("rid")) {
            this.requestId = ValueParser.toStringOr(this.retValue.get("rid"), "");
        }
        if (this.retValue.containsKey("s")) {
            this.sessionKey = ValueParser.toStringOr(this.retValue.get("s"), "");
        }
        if (this.retValue.containsKey("c")) {
            this.code = ValueParser.toStringOr(this.retValue.get("c"), "");
        }
        if (this.retValue.containsKey("acts")) {
            this.actionStatus = ValueParser.toStringOr(this.retValue.get("acts"), "");
        }
        if (this.retValue.containsKey("actc")) {
            this.actionCount = ValueParser.toStringOr(this.retValue.get("actc"), "");
        }
        if (this.retValue.containsKey("ms")) {
            this.messageStatus = ValueParser.toStringOr(this.retValue.get("ms"), "");
        }
        if (this.retValue.containsKey("mc")) {
            this.messageCount = ValueParser.toStringOr(this.retValue.get("mc"), "");
        }
        if (this.retValue.containsKey("fee")) {
            this.fee = ValueParser.toStringOr(this.retValue.get("fee"), "");
        }
        if (this.retValue.containsKey("fac")) {
            // The fallback passed to toIntOr here is the shared Apis.mFreeCount, where the other
            // counts fall back to zero.
            this.freeCount = ValueParser.toIntOr(this.retValue.get("fac"), Apis.mFreeCount);
        }
    }

}
