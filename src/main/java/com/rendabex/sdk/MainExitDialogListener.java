package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.ui.MainView;

public class MainExitDialogListener implements DialogInterface.OnClickListener
{
	final MainView owner;
	private final AlertDialog dialog;
	
	public MainExitDialogListener(MainView owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface clicked, int which)
	{
		// Cancels the dialog stored at construction, not the one passed in. Only mode 1 also
		// finishes the activity.
		this.dialog.cancel();
		if (1 == owner.mode) {
			owner.game.finish();
		}
	}

}
