/*
 * Handles a dialog button and keeps its ExchangeClickListener owner. Pressing the button changes
 * no state in this class or in its owner.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Click handler with an empty body, so a press triggers no action of its own.
 */
class ExchangeCancelListener implements DialogInterface.OnClickListener
{
	final ExchangeClickListener owner;
	ExchangeCancelListener(ExchangeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
