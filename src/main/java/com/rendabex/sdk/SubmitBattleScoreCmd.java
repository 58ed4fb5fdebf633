package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class SubmitBattleScoreCmd extends BattleCommand {

	private String bid, score, seconds, uid;

	/**
	 * The score is sent in <s> and seconds goes in <t>. The user id is read
	 * once, here.
	 */
	public SubmitBattleScoreCmd(String bid, String score, String seconds) {
		this.bid = bid;
		this.score = score;
		this.seconds = seconds;
		this.uid = Apis.getInstance().getUserService().getUid();
	}

	@Override
	public String toString() {
		return "<xml><a>submitbattlescorev05</a><cmd>submitbattlescorev05</cmd><uid>"
				+ this.uid
				+ "</uid><bid>"
				+ this.bid
				+ "</bid><s>"
				+ this.score
				+ "</s><t>" + this.seconds + "</t></xml>";
	}

}
