/*
 * Button handler for the exchange result dialog. Its empty onClick leaves closing to the dialog's
 * default button behavior.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class ExchangeResultDialogListener implements DialogInterface.OnClickListener {
	final ExchangeResultCallback owner;

	ExchangeResultDialogListener(ExchangeResultCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
