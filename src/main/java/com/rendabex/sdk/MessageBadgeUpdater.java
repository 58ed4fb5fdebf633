/*
 * Refreshes an unread-message badge whenever the hall signals a hide event. The count is read
 * fresh from the game hall service's message box on each call rather than cached.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.MessageView;

public class MessageBadgeUpdater implements RendaBex.OnHideListener {
	
	
	final MessageView messageView;
	private final TextView countView;

	public MessageBadgeUpdater(MessageView messageView, TextView countView) {
		this.messageView = messageView;
		this.countView = countView;
	}

	/**
	 * The badge shows the unread message count. It is hidden with GONE, so it takes no space, when the
	 * count is zero or negative.
	 */
	public void onHide() {
		int count = Apis.getInstance().getGamehallService().getMessageBox()
				.getUnreadCount();
		// The text is set before the visibility check, so a hidden badge still holds the latest
		// number, for example "0".
		this.countView.setText(String.valueOf(count));
		if (count > 0) {
			this.countView.setVisibility(View.VISIBLE);
		} else {
			this.countView.setVisibility(View.GONE);
		}

	}

}
