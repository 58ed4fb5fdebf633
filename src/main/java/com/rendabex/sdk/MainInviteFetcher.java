/*
 * Background task that requests the battle list with arguments 0 and "c07". "c07" is the same code
 * MainInviteShowHandler sets on InviteView.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;

public class MainInviteFetcher implements AbsView.Task<BattleListRequest>
{
	final MainView owner;

	public MainInviteFetcher(MainView owner) {
		this.owner = owner;
	}

	@Override
	public BattleListRequest call() {
		return Apis.getInstance().getGamehallService().getBattleList(0, "c07");
	}

}
