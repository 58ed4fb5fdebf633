/*
 * Background task that loads the current User from the user service, not the game-hall service. It
 * returns the result unchanged, including null.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainProfileFetcher implements AbsView.Task<User>
{
	final MainView owner;

	public MainProfileFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public User call() {
		return Apis.getInstance().getUserService().getUser();
	}

}
