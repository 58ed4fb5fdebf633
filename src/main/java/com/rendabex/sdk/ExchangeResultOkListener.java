/*
 * Button listener for the exchange-result dialog whose click handler is empty.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class ExchangeResultOkListener implements DialogInterface.OnClickListener
{
	final GiftExchangeResultHandler owner;

	ExchangeResultOkListener(GiftExchangeResultHandler owner) {
		this.owner = owner;
	}

	/**
	 * Clicking does nothing in code; the AlertDialog button still closes the dialog by its default
	 * behaviour.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
