/*
 * On a score list item click, takes the BattleInfo from the row view's tag and runs a background
 * task that fetches battle info, followed by a handler that shows it; rows without a tag do
 * nothing.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.ScoreView;

public class ScoreItemClickListener implements AdapterView.OnItemClickListener {

	final ScoreView scoreView;
	
	public ScoreItemClickListener(ScoreView scoreView) {
		this.scoreView = scoreView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {		
		if (v != null) {
			if (v.getTag() != null) {
				BattleInfo battleInfo = (BattleInfo) v.getTag();
				this.scoreView.runTask("这里头, 都是亮点", new BattleInfoFetcher(this, battleInfo), new BattleInfoShowHandler(this));
			}
		}
		
	}

}
