package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Button handler for the lottery result dialog; a click only lets the dialog close.
 */
class LotteryResultDismissListener implements
		DialogInterface.OnClickListener {
	final LotteryCallback parent;

	LotteryResultDismissListener(LotteryCallback parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
