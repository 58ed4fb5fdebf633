/*
 * Background task that fetches the top board for one fixed board id from the game hall service,
 * for StandingsCallback.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class StandingsSupplier implements AbsView.Task<TopBoardReader> {

	final MessageStandingsClickListener parent;

	StandingsSupplier(MessageStandingsClickListener parent) {
		this.parent = parent;
	}

	public TopBoardReader call() {
		return Apis
				.getInstance()
				.getGamehallService()
				.getTopBoard("c09");
	}
}
