package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

public class SubmitBattleScoreCmd extends BattleCommand {

	private String bid, score, seconds, uid;

	/**
	 * The word argument is sent as the score in <s> and seconds goes in <t>. The user id is read
	 * once, here.
	 */
	public SubmitBattleScoreCmd(String bid, String word, String seconds) {
		this.bid = bid;
		this.score = word;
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
