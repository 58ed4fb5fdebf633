package com.rendabex.sdk;

import android.content.DialogInterface;

class ActivationDialogListener implements DialogInterface.OnClickListener {
	private final DoneCallback callback;
	final ActivationSuccessTask owner;

	ActivationDialogListener(ActivationSuccessTask owner, DoneCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.onDone();
	}
}
