/*
 * Click listener that leads from StandingsView toward MessageView, based on the page the game
 * currently shows.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.ui.MessageDetailView;
import com.norvavel.rendabex.ui.MessageView;
import com.norvavel.rendabex.ui.StandingsView;

public class StandingsMessageClickListener implements View.OnClickListener
{
	final StandingsView view;

	public StandingsMessageClickListener(StandingsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing happens when there is no current page or MessageView is already current. From
		// MessageDetailView it goes back rather than switching.
		if (view.game.getCurrentPageTag() != null && !view.game.getCurrentPageTag().viewClass.equals(MessageView.class)) {
			if (view.game.getCurrentPageTag().viewClass.equals(MessageDetailView.class)) {
				view.game.goBack();
			} else {
				view.switchToView(MessageView.class, true, null);
			}
		}
	}

}
