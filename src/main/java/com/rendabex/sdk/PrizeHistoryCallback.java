/*
 * Handles the prize list result. On success the prizes view switches to the history view with the
 * result; otherwise it shows a message that no previous winner list exists yet.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizeHistoryView;
import com.norvavel.rendabex.ui.PrizesView;

public class PrizeHistoryCallback implements AbsView.Callback<PrizeListResult> {
	
	final PrizesView prizesView;

	public PrizeHistoryCallback(PrizesView prizesView) {
		this.prizesView = prizesView;
	}

	public void onResult(PrizeListResult result) {
		if (result.isSucceed()) {
			this.prizesView.switchToView(PrizeHistoryView.class,
					true, result);
		} else {
			this.prizesView.showMessage("暂没有上期中奖名单，敬请期待...");
		}
	}
}
