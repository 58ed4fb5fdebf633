/*
 * Callback for the battle-record reply. Null shows a retry message; any other reply opens
 * ScoreView with it.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.ScoreView;

public class MainScoreShowHandler implements AbsView.Callback<BattleRecordRequest>
{
	final MainView owner;

	public MainScoreShowHandler(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(BattleRecordRequest data)
	{
		if (data == null)
		{	
			owner.showMessage("获取战功信息失败, 请重试!");
		} else {
			owner.switchToView(ScoreView.class, true, data);
		}
	}

}
