/*
 * Button listener for the mail card detail dialog; it keeps the callback that built it, but its
 * onClick is empty, so the button only dismisses the dialog.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class MailCardDetailDialogListener implements DialogInterface.OnClickListener {

	final MailCardDetailCallback detailCallback;
	MailCardDetailDialogListener(MailCardDetailCallback detailCallback) {
		this.detailCallback = detailCallback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
