/*
 * Hide listener that refreshes an unread-message badge. It reads the unread count from the
 * game-hall message box, writes it into the badge, and shows the badge only when the count is
 * positive.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.StandingsView;

public class StandingsBadgeUpdater implements RendaBex.OnHideListener
{
	final StandingsView view;
	private final TextView badgeView;

	public StandingsBadgeUpdater(StandingsView view, TextView badgeView) {
		this.view = view;
		this.badgeView = badgeView;
	}

	@Override
	public void onHide() {
		int count = Apis.getInstance().getGamehallService()
				.getMessageBox().getUnreadCount();
		badgeView.setText(String.valueOf(count));
		// Example: 3 unread sets "3" and shows the badge; 0 sets "0" but hides it.
		if (count > 0)
			badgeView.setVisibility(View.VISIBLE);
		else
			badgeView.setVisibility(View.GONE);
	}

}
