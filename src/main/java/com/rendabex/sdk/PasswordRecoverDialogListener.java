/*
 * Button handler for the password recovery result dialog. Clicking it dismisses that dialog.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

class PasswordRecoverDialogListener implements DialogInterface.OnClickListener {
	final PasswordRecoverCallback owner;

	PasswordRecoverDialogListener(PasswordRecoverCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
