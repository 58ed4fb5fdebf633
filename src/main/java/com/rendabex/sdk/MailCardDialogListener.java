/*
 * Button listener for the not-a-member dialog; onClick is empty, so the button only closes the
 * dialog and the stored listener goes unused.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class MailCardDialogListener implements DialogInterface.OnClickListener {

	final MailCardInfoListener mailCardListener;
	
	MailCardDialogListener(MailCardInfoListener mailCardListener) {
		this.mailCardListener = mailCardListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				
	}

}
