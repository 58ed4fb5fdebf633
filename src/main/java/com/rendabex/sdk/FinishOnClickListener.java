package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.EntryTwoActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
	final EntryTwoActivity activity;
	public FinishOnClickListener(EntryTwoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
