/*
 * Click handler for the validation-error dialog of a medal exchange. It does nothing itself, and
 * the dialog's own button handling closes it.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class ExchangeAlertListener implements DialogInterface.OnClickListener {
	final TicketExchangeListener owner;

	ExchangeAlertListener(TicketExchangeListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
