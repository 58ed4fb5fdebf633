/*
 * Dialog button listener that only dismisses the clicked dialog. The stored PrizesBindDialog owner
 * is never read here.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final PrizesBindDialog owner;

	DismissDialogListener(PrizesBindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
