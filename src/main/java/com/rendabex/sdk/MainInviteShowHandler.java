/*
 * Callback for a battle-list reply that checks invites, not battles. A missing or empty list shows
 * a retry message; otherwise InviteView opens with the reply.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.InviteView;
import com.norvavel.rendabex.ui.MainView;

public class MainInviteShowHandler implements AbsView.Callback<BattleListRequest>
{
	final MainView owner;

	public MainInviteShowHandler(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(BattleListRequest data)
	{
		if ((data.invites == null) || (data.invites.size() == 0))
		{	
			owner.showMessage("获取信息失败, 请重试!");
		} else {
			// The static entry code is set before the switch.
			InviteView.setEntryCode("c07");
			owner.switchToView(InviteView.class, true, data);
		}
	}

}
