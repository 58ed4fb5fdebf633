/*
 * Builds the XML request that submits a score and time for one battle, tagged with the current
 * user's uid. The uid is read once in the constructor, so the request carries the user signed in
 * when the command was created, not the user at send time.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class ApplyBattleScoreCmd extends BattleCommand {
	    private String battleId;
	    private String score;
	    private String time;
	    private String uid;

	    public ApplyBattleScoreCmd(String battleId, String score, String time) {
	        this.battleId = battleId;
	        this.score = score;
	        this.time = time;
	        uid = Apis.getInstance().getUserService().getUid();
	    }

	    @Override
	    public String toString() {
	        // Fields are appended as given, in the order a, cmd, uid, bbid, s, t. The command name
	        // appears in both a and cmd, and a null field appears as the text null.
	        StringBuilder sb = new StringBuilder();
	        sb.append("<xml>");
	        sb.append("<a>");
	        sb.append("applybattlescorev05");
	        sb.append("</a>");
	        sb.append("<cmd>");
	        sb.append("applybattlescorev05");
	        sb.append("</cmd>");
	        sb.append("<uid>");
	        sb.append(uid);
	        sb.append("</uid>");
	        sb.append("<bbid>");
	        sb.append(battleId);
	        sb.append("</bbid>");
	        sb.append("<s>");
	        sb.append(score);
	        sb.append("</s>");
	        sb.append("<t>");
	        sb.append(time);
	        sb.append("</t>");
	        sb.append("</xml>");
	        return sb.toString();
	    }
}
