/*
 * Button handler for the insufficient-medals lottery dialog; a click does nothing beyond the
 * dialog's own dismissal.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class InsufficientMedalDismissListener implements
		DialogInterface.OnClickListener {
	
	final PrizeConfirmListener parent;
	
	InsufficientMedalDismissListener(PrizeConfirmListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
