/*
 * Click handler on the message view that starts a standings load through messageView.runTask with
 * a loading text.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.ui.MessageView;
import com.norvavel.rendabex.ui.StandingsView;

public class MessageStandingsClickListener implements View.OnClickListener {
	
	final MessageView messageView;

	public MessageStandingsClickListener(MessageView messageView) {
		this.messageView = messageView;
	}

	/**
	 * Standings load only when the current flipper page is not already StandingsView. The current
	 * page's tag must be a ViewTag.
	 */
	public void onClick(View v) {
		if (!((ViewTag) this.messageView.viewFlipper.getCurrentView()
				.getTag()).viewClass.equals(StandingsView.class)) {
			// runTask receives the loading text, a supplier and a callback. Both of the latter are
			// built with this listener, through which they reach messageView.
			this.messageView.runTask("排排坐，看谁是英雄...",
					new StandingsSupplier(this), new StandingsCallback(this));
		}

	}
}
