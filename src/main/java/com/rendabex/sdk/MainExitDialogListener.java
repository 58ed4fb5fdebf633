package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.RendaBex;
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
		// Cancels the dialog stored at construction, not the one passed in. Only
		// MAINVIEW_UPDATE mode also finishes the activity.
		this.dialog.cancel();
		if (RendaBex.MAINVIEW_UPDATE == owner.mode) {
			owner.game.finish();
		}
	}

}
