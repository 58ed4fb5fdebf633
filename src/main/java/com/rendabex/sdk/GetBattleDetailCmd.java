/*
 * Builds the XML request for the details of one battle. The request carries the battle id and the
 * uid captured at construction, and the command name appears in both the a and cmd elements.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class GetBattleDetailCmd extends BattleCommand {
	    private String battleId;
	    private String uid;

	    public GetBattleDetailCmd(String battleId) {
	        uid = Apis.getInstance().getUserService().getUid();
	        this.battleId = battleId;
	    }

	    @Override
	    public String toString() {
	        StringBuffer sb = new StringBuffer();
	        sb.append("<xml>");
	        sb.append("<a>");
	        sb.append("getbattledetailv05");
	        sb.append("</a>");
	        sb.append("<cmd>");
	        sb.append("getbattledetailv05");
	        sb.append("</cmd>");
	        sb.append("<uid>");
	        sb.append(uid);
	        sb.append("</uid>");
	        // The battle id goes in a bid element, while the score command uses bbid.
	        sb.append("<bid>");
	        sb.append(battleId);
	        sb.append("</bid>");
	        sb.append("</xml>");
	        return sb.toString();
	    }
}
