/*
 * Dialog button listener with an empty click handler; the stored owner is never read.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener
{
	final ExchangeConfirmListener owner;
	NoopDialogListener(ExchangeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
