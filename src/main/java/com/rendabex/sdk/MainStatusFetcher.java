/*
 * Background task that wraps the game-hall profile in a new MainView.StatusHolder. The holder is
 * returned even when the profile is null.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainStatusFetcher implements AbsView.Task<MainView.StatusHolder>
{
	final MainView owner;

	public MainStatusFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public MainView.StatusHolder call()
	{
		// StatusHolder is an inner class, so it must be created through the owner instance.
		MainView.StatusHolder status = owner.new StatusHolder();
		status.data = Apis.getInstance().getGamehallService().getProfile();
		return status;
	}

}
