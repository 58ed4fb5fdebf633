package com.rendabex.sdk;

import android.content.DialogInterface;
import android.content.Intent;

import com.norvavel.rendabex.Tool;
import com.norvavel.rendabex.ui.MainView;

public class MainUpdateBroadcastListener implements DialogInterface.OnClickListener
{
	final MainView owner;
	private final ResultInfo updateInfo;
	
	public MainUpdateBroadcastListener(MainView owner, ResultInfo updateInfo) {
		this.owner = owner;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Broadcast the command that starts the update task for the given URL
		Intent intent = new Intent();
		// The receiver reads the URL under "update_url". It comes from the reply's label element.
		intent.putExtra("update_url", updateInfo.updateUrl);
		intent.putExtra("hashCode", updateInfo.hashCode());
		// The action is the tool prefix plus CMD_START_UPDATE_TASK, and a receiver must register
		// that exact string.
		intent.setAction(Tool.getAppPackageName() + "CMD_START_UPDATE_TASK");
		intent.putExtra("cmd", 8);
		// Sent through the singleton's activity, not through owner.
		owner.game.sendBroadcast(intent);
	}
}
