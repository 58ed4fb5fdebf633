/*
 * Shows the player's battle record as a ListView filled from a BattleRecordRequest through the
 * inner ScoreAdapter. Item clicks go to a ScoreItemClickListener built with this view. Each call
 * builds a fresh list and adapter, adds the page to the flipper and flips to it.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.BattleInfo;
import com.rendabex.sdk.BattleRecordRequest;
import com.rendabex.sdk.ScoreItemClickListener;

/**
 * 战功 (p10): the player's battles; an item opens its details.
 */
public class ScoreView extends AbsView {

	private static ScoreView VIEW = new ScoreView();

	private ScoreView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized ScoreView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * A pushed page opened with no server answering gets null, and shows the failure message that
	 * p01 shows.
	 */
	public void showScore(BattleRecordRequest request) {
		// A null request stops before resetView and before the flipper is touched.
		if (request == null) {
			showMessage("获取战功信息失败, 请重试!");
			return;
		}
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("战功"));
		ListView listView = new ListView(game);
		listView.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);
		ScoreAdapter adapter = new ScoreAdapter();
		// Null battles give an empty list rather than a failure message.
		if (request.battles != null) {
			adapter.addAll(request.battles);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ScoreItemClickListener(this));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Half the global padding left and right, a quarter top and bottom.
		lp.setMargins(Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4, Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4);
		root.addView(listView, lp);
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	/**
	 * Rows carry their battle as tag.
	 */
	class ScoreAdapter extends ArrayAdapter<BattleInfo> {
		/**
		 * Resource id 0 is never inflated, because the getView below builds every row itself.
		 */
		ScoreAdapter() {
			super(game, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so each call makes a new TextView, for example "title\nA
			// VS B  得分: 3".
			BattleInfo battle = getItem(position);
			TextView row = createText(battle.battleTitle + "\n" + battle.nickname + " VS " + battle.opponentName + "  得分: " + battle.score);
			row.setTag(battle);
			return row;
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p10";
	}
}
