/*
 * Callback for the start-game battle list. A missing or empty battles list shows a retry message;
 * otherwise ReceiverView opens with the reply.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.ReceiverView;

class StartGameShowHandler implements AbsView.Callback<BattleListRequest>
{
	final MainStartGameClickListener owner;

	StartGameShowHandler(MainStartGameClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(BattleListRequest data)
	{
		if ((data.battles == null) || (data.battles.size() == 0))
		{	
			// Both paths reach MainView through owner.owner.
			owner.owner.showMessage("获取战书信息失败, 请重试!");
		} else {
			ReceiverView.setEntryCode("c04");
			owner.owner.switchToView(ReceiverView.class, true, data);
		}
	}

}
