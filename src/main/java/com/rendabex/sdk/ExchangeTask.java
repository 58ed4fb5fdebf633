/*
 * Background work for a medal exchange: it calls the game hall service with the card account's
 * mobile number and the validated medal amount. It returns the service's BillTransactionCmd to
 * ExchangeResultCallback.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class ExchangeTask implements AbsView.Task<BillTransactionCmd> {
	final TicketExchangeListener owner;
	private final MailCardAccount info;
	private final int amount;

	ExchangeTask(TicketExchangeListener listener, MailCardAccount info,
			int value) {
		this.owner = listener;
		this.info = info;
		this.amount = value;
	}

	@Override
	public BillTransactionCmd call() {
		BillTransactionCmd resp = Apis.getInstance().getGamehallService()
				.exchangeCard(this.info.getMobile(), this.amount);
		return resp;
	}
}
