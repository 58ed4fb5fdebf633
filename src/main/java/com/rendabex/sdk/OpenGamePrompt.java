/*
 * Builds and shows the share invitation for a single-play result. The positive button goes to
 * OpenGameClickListener with this prompt and the activity.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Asks the player to share the game with friends; "分享" opens the hall on the SMS share page.
 */
public class OpenGamePrompt {
	final SingleScoreResultHandler owner;
	private final Activity activity;

	public OpenGamePrompt(SingleScoreResultHandler owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	public void show() {
		new AlertDialog.Builder(activity)
				.setTitle("分享")
				.setMessage("好游戏要和好朋友一起玩, 发短信邀请好友吧!")
				.setPositiveButton("分享", new OpenGameClickListener(this, activity))
				.setNegativeButton("返回", null)
				.create().show();
	}
}
