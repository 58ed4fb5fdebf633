package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Button handler for the back button of the lottery prompt; a click only lets the dialog close.
 */
class PrizeCancelListener implements DialogInterface.OnClickListener {
	
	final PrizeClickListener parent;
	
	PrizeCancelListener(PrizeClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
