/*
 * Broadcast receiver held by the hall activity. Each broadcast looks up the current page's ViewTag
 * and calls onHide on its refresher.
 */
package com.rendabex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

/**
 * Receives RendaBex.BROADCAST_MSG_ACTION (new messages) and refreshes the current page's unread
 * badge.
 */
public class MsgBroadcastReceiver extends BroadcastReceiver {
	final RendaBex game;

	public MsgBroadcastReceiver(RendaBex game) {
		this.game = game;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ViewTag tag = game.getCurrentPageTag();
		// Pages that have no tag, or a tag without a refresher, are skipped silently.
		if (tag != null && tag.refresher != null) {
			tag.refresher.onHide();
		}
	}
}
