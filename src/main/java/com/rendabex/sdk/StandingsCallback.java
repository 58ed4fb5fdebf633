/*
 * Handles the top board result. A null ranked player list counts as failure and shows a retry
 * message; otherwise the message view switches to the standings view with the result.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.StandingsView;

class StandingsCallback implements AbsView.Callback<TopBoardReader> {

	final MessageStandingsClickListener parent;

	StandingsCallback(MessageStandingsClickListener parent) {
		this.parent = parent;
	}

	public void onResult(TopBoardReader value) {
		if (value.rankedPlayers == null) {
			parent.messageView.showMessage("获取排行榜信息失败, 请重试!");
		} else {
			parent.messageView.switchToView(StandingsView.class, true,
					value);
		}
	}
}
