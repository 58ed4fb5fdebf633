/*
 * Background task that fetches one battle's detail from the game-hall service. It reads only the
 * bid of the BattleInfo captured at construction and returns the service's reply unchanged, which
 * may be a different object.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.AbsView;

class BattleInfoFetcher implements AbsView.Task<BattleInfo>
{
	final ScoreItemClickListener owner;
	/**
	 * Only its bid field is read, and only when call runs.
	 */
	private final BattleInfo battleInfo;

	BattleInfoFetcher(ScoreItemClickListener owner, BattleInfo battleInfo) {
		this.owner = owner;
		this.battleInfo = battleInfo;
	}

	@Override
	public BattleInfo call()
	{
		// The detail is requested by the clicked item's battle id.
		return Apis.getInstance().getGamehallService()
				.getBattleInfo(this.battleInfo.bid);
	}

}
