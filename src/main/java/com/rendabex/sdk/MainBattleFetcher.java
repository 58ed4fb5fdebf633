/*
 * Background task that requests the battle list with arguments 1 and "c08". "c08" is the same code
 * MainBattleShowHandler sets on ReceiverView.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainBattleFetcher implements AbsView.Task<BattleListRequest>
{
	final MainView owner;

	public MainBattleFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public BattleListRequest call() {
		return Apis.getInstance().getGamehallService()
				.getBattleList(1, "c08");
	}

}
