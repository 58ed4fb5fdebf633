/*
 * Builds the standings page from a TopBoardReader. It has a tab bar with hall and message buttons,
 * the board name and a badge, then the player's own line and the talk text. One row follows per
 * visible ranked player: a check box tagged with the uid and a name tagged with the User. Name
 * clicks and the 下战书 button both reach onClick. The check boxes are collected in checkBoxes so the
 * challenge can read which are ticked.
 */
package com.norvavel.rendabex.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.StandingsBadgeUpdater;
import com.rendabex.sdk.StandingsEmptyCallback;
import com.rendabex.sdk.StandingsMessageClickListener;
import com.rendabex.sdk.StandingsOpenClickListener;
import com.rendabex.sdk.TopBoardReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 (p06): the player's rank and the ranked players. A name opens the player, the checked
 * players get a challenge; the tab bar leads to the hall and the messages.
 */
public class StandingsView extends AbsView implements View.OnClickListener {

	private static StandingsView VIEW = new StandingsView();

	/**
	 * Holds the boxes of the current page only. It is cleared at the start of each showStandings,
	 * so boxes from an earlier page are not counted.
	 */
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	private StandingsView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized StandingsView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public void showStandings(TopBoardReader board) {
		resetView();
		checkBoxes.clear();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);

		LinearLayout tabBar = new LinearLayout(game);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_UP);
		tabBar.addView(createButton(" 大厅 ", new StandingsOpenClickListener(this)));
		TextView title = createText(board.getTopName());
		title.setTextColor(Color.WHITE);
		// Width 0 with weight 1 lets the title take the room left beside the buttons and badge.
		tabBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		TextView badge = createText("");
		StandingsBadgeUpdater updater = new StandingsBadgeUpdater(this, badge);
		// The same updater is kept as the tab bar's tag and as viewTag.refresher.
		tabBar.setTag(updater);
		viewTag.refresher = updater;
		tabBar.addView(badge);
		tabBar.addView(createButton(" 消息 ", new StandingsMessageClickListener(this)));
		// Called once while the page is being built, before it is added to the flipper.
		updater.onHide();
		root.addView(tabBar);

		LinearLayout content = createContentLayout(root);
		content.addView(createText(board.getNickname() + "  " + board.getRankLabel() + "  " + board.getScoreText()));
		content.addView(createText(board.getTalkText()));
		// A null ranked list is replaced by an empty one, so only the header lines and the
		// challenge button appear.
		for (TopBoardReader.RankedPlayer player : board.rankedPlayers != null ? board.rankedPlayers : new ArrayList<TopBoardReader.RankedPlayer>()) {
			// Hidden players get neither a row nor a check box.
			if (!player.visible) {
				continue;
			}
			LinearLayout row = new LinearLayout(game);
			row.setOrientation(LinearLayout.HORIZONTAL);
			CheckBox box = new CheckBox(game);
			box.setTag(player.user.uid);
			checkBoxes.add(box);
			TextView name = createText(player.rank + ". " + player.user.nickname + "  " + player.user.level);
			name.setTag(player.user);
			name.setOnClickListener(this);
			row.addView(box);
			row.addView(name);
			content.addView(row);
		}
		content.addView(createButton(" 下 战 书 ", this));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public void onClick(View v) {
		// A tag marks a player name, and its User goes to UserView. The challenge button is told
		// apart by carrying no tag.
		if (v.getTag() != null) {
			switchToView(UserView.class, true, v.getTag());
			return;
		}
		List<String> uids = new ArrayList<String>();
		for (CheckBox box : checkBoxes) {
			if (box.isChecked()) {
				// Each box's tag is the uid String set when its row was built.
				uids.add((String) box.getTag());
			}
		}
		// For example, three boxes with two ticked give two uids, which go to challenge with code
		// "c09". With none ticked a toast is shown instead.
		if (uids.size() == 0) {
			showToast("请选择要挑战的玩家");
		} else {
			challenge(uids, new StandingsEmptyCallback(this), "c09");
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p06";
	}
}
