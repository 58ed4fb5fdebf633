/*
 * Background task that fetches the prize list for the prize type given at construction from the
 * game hall service. It returns a PrizeListResult, the type PrizeHistoryCallback takes.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

public class PrizeHistorySupplier implements AbsView.Task<PrizeListResult> {
	
	final PrizesView prizesView;
	private final int prizeType;

	public PrizeHistorySupplier(PrizesView prizesView, int prizeType) {
		this.prizesView = prizesView;
		this.prizeType = prizeType;
	}

	public PrizeListResult call() {
		return Apis.getInstance().getGamehallService()
				.getPrizeList(this.prizeType);
	}
}
