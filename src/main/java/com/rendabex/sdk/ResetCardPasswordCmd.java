/*
 * Builds a resetcardpassword XML request for a mobile number, with the card type fixed at 001 and
 * the uid captured at construction. It reads the card id and password from the parsed reply into
 * public fields.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;

public class ResetCardPasswordCmd extends BaseXmlReader {

	    private String mobile;
	    private String cardType;

	    private String uid;
	    public String cardId;
	    public String pwd;

	    public ResetCardPasswordCmd(String mobile) {
	        cardType = "001";
	        this.mobile = mobile;
	        uid = Apis.getInstance().getUserService().getUid();
	    }

	    @Override
	    public String toString() {
	        StringBuilder sb = new StringBuilder();
	        sb.append("<xml>");
	        sb.append("<cmd>");
	        sb.append("resetcardpassword");
	        sb.append("</cmd>");
	        sb.append("<uid>");
	        sb.append(uid);
	        sb.append("</uid>");
	        sb.append("<mobile>");
	        sb.append(mobile);
	        sb.append("</mobile>");
	        sb.append("<cardtype>");
	        sb.append(cardType);
	        sb.append("</cardtype>");
	        
	        sb.append("</xml>");
	        return sb.toString();
	    }

	    @Override
	    protected void analyzeRetValueTree() {
	        if (retValue.containsKey("cardid")) {
	            cardId = ValueParser.toStringOr(retValue.get("cardid"), "");
	        }

	        if (retValue.containsKey("pwd")) {
	            pwd = ValueParser.toStringOr(retValue.get("pwd"), "");
	        }
	    }
}
