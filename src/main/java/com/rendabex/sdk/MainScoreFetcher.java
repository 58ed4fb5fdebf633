/*
 * Background task that requests the battle record from the game-hall service and returns the reply
 * unchanged.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainScoreFetcher implements AbsView.Task<BattleRecordRequest>
{
	final MainView owner;

	public MainScoreFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public BattleRecordRequest call() {
		return Apis.getInstance().getGamehallService().getBattleRecord();
	}

}
