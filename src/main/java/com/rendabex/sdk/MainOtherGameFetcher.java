/*
 * Background task that requests the other-games list with arguments 0 and 1 and returns the reply
 * unchanged, including null.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainOtherGameFetcher implements AbsView.Task<OtherGamesRequest>
{
	final MainView owner;

	public MainOtherGameFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public OtherGamesRequest call() {
		return Apis.getInstance().getGamehallService().getOtherGames(0, 1);
	}

}
