package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;

/**
 * Loader for mail card info; call() returns the service's reader as it comes.
 */
public class MailCardInfoSupplier implements AbsView.Task<StandardPrizeReader> {
	
	final PrizesView prizesView;
	
	public MailCardInfoSupplier(PrizesView prizesView) {
		this.prizesView = prizesView;
	}

	@Override
	public StandardPrizeReader call() {
		return Apis.getInstance().getGamehallService().getStandardPrizes();
	}

}
