/*
 * Callback that takes a fetched BattleInfo and acts through the owning listener's scoreView. A
 * null result shows a retry message; anything else switches to ScoreDetailView with the data.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.ScoreDetailView;

class BattleInfoShowHandler implements AbsView.Callback<BattleInfo>
{
	final ScoreItemClickListener owner;

	BattleInfoShowHandler(ScoreItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(BattleInfo data)
	{
		// Null is the only failure this handler checks.
		if (data == null)
		{	
			owner.scoreView.showMessage("获取战功详情失败,请重试!");
		} else
			owner.scoreView.switchToView(ScoreDetailView.class, true, data);
	}

}
