/*
 * Background task that requests the battle list with arguments 1 and "c04". "c04" is the same code
 * StartGameShowHandler sets on ReceiverView.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class StartGameFetcher implements AbsView.Task<BattleListRequest>
{
	final MainStartGameClickListener owner;

	StartGameFetcher(MainStartGameClickListener owner) {
		this.owner = owner;
	}

	@Override
	public BattleListRequest call() {
		return Apis.getInstance().getGamehallService().getBattleList(1, "c04");
	}

}
