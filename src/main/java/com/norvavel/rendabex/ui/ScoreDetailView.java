/*
 * Builds a read-only page for one finished battle: title, the two sides, bet and score, times, and
 * one line per player. It then adds the page to the flipper and flips to it. No button or listener
 * is attached, so the page has no actions of its own.
 */
package com.norvavel.rendabex.ui;

import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.BattleInfo;

/**
 * 战功详情: one finished battle with its players.
 */
public class ScoreDetailView extends AbsView {

	private static ScoreDetailView VIEW = new ScoreDetailView();

	private ScoreDetailView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized ScoreDetailView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * battle must be non-null. A null player list just leaves out the player lines.
	 */
	public void showDetail(BattleInfo battle) {
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("战功详情"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText(battle.battleTitle));
		content.addView(createText(battle.nickname + " VS " + battle.opponentName));
		content.addView(createText("赌注: " + battle.bet + "  得分: " + battle.score));
		content.addView(createText("开始: " + battle.startTime + "\n结束: " + battle.endTime));
		if (battle.players != null) {
			for (BattleInfo.Player player : battle.players) {
				content.addView(createText(player.seat + ". " + player.name));
			}
		}
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
