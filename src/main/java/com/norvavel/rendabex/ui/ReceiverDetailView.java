/*
 * Builds a details page for one battle: title, sender, description, bet and tickets, joined over
 * maximum players, times and state, then one line per player. An accept button follows, whose
 * listener gets this view and the battle. The page is added to the flipper and shown with
 * showNext.
 */
package com.norvavel.rendabex.ui;

import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.BattleInfo;
import com.rendabex.sdk.BattleYingzhanClickListener;

/**
 * 战书详情: one battle with its players; "应战" accepts it.
 */
public class ReceiverDetailView extends AbsView {

	/**
	 * Single instance whose game and flipper are replaced by every getInstance call.
	 */
	private static ReceiverDetailView VIEW = new ReceiverDetailView();

	private ReceiverDetailView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized ReceiverDetailView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * battle must not be null, since its fields are read without a check. A null player list only
	 * leaves out the player lines.
	 */
	public void showDetail(BattleInfo battle) {
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("战书详情"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText(battle.battleTitle));
		content.addView(createText("发起人: " + battle.nickname));
		content.addView(createText(battle.description));
		content.addView(createText("赌注: " + battle.bet + "  奖券: " + battle.ticketCount));
		content.addView(createText("人数: " + battle.joinedCount + "/" + battle.maxPlayers));
		content.addView(createText("开始: " + battle.startTime + "\n结束: " + battle.endTime));
		content.addView(createText("剩余时间: " + battle.battleState));
		if (battle.players != null) {
			for (BattleInfo.Player player : battle.players) {
				// For example seat 2, name "A" and ready gives "2. A (已准备)". Players who are not
				// ready get no suffix.
				content.addView(createText(player.seat + ". " + player.name + (player.ready ? " (已准备)" : "")));
			}
		}
		content.addView(createButton(" 应  战 ", new BattleYingzhanClickListener(this, battle)));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
