package com.norvavel.rendabex.ui;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.BattleInfo;
import com.rendabex.sdk.ReceiverBattleClickListener;
import com.rendabex.sdk.ScoreRequest;

/**
 * 战书 (p03): the battles sent to the player; a row opens the battle's details.
 */
public class ReceiverView extends AbsView {

	private static ReceiverView VIEW = new ReceiverView();

	private static int currentPage = 0;
	/** Where the list was opened from (c04 start game, c08 hall). */
	private static String entryCode = "c08";

	private ReceiverView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized ReceiverView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public static int getCurrentPage() {
		return currentPage;
	}

	public static void setEntryCode(String code) {
		entryCode = code;
	}

	public void showReceivers(ScoreRequest request, int page) {
		currentPage = page;
		resetView();
		LinearLayout root = createLayout(-1, -1, LinearLayout.VERTICAL);
		root.addView(createTitleView("战书"));
		LinearLayout content = createContentLayout(root);
		ReceiverBattleClickListener listener = new ReceiverBattleClickListener(this);
		if (request.battles == null || request.battles.size() == 0) {
			content.addView(createText("暂无战书"));
		} else {
			for (BattleInfo battle : request.battles) {
				TextView row = createText(battle.battleTitle + "\n" + battle.nickname + "  赌注: " + battle.bet + "  剩余: " + battle.battleState);
				row.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);
				row.setTag(battle);
				row.setOnClickListener(listener);
				content.addView(row);
			}
		}
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p03";
	}
}
