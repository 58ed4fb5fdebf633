/*
 * Dialog button listener that only dismisses the clicked dialog; the stored owner is never read.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class PrizeBindDismissListener implements DialogInterface.OnClickListener
{
	final PrizeBindCallback owner;

	PrizeBindDismissListener(PrizeBindCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
