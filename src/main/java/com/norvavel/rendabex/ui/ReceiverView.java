/*
 * Lists the battles of a BattleListRequest one page at a time, with each row tagged with its
 * battle and all rows sharing one ReceiverBattleClickListener. Page buttons from createPageBar
 * call onClick, which stores the page and runs this class as both task and callback. On the task
 * side call fetches the list for entryCode, and onResult switches back to this view with the new
 * request. currentPage and entryCode are static, so they outlive each page and are shared by every
 * use of the class.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.BattleInfo;
import com.rendabex.sdk.ReceiverBattleClickListener;
import com.rendabex.sdk.BattleListRequest;

/**
 * 战书 (p03): the battles sent to the player, PAGE_SIZE a page; a row opens the battle's details.
 * Turning the page loads the list again for the entry code.
 */
public class ReceiverView extends AbsView implements View.OnClickListener, AbsView.Task<BattleListRequest>,
		AbsView.Callback<BattleListRequest> {

	private static ReceiverView VIEW = new ReceiverView();

	/**
	 * Page last requested or shown; setEntryCode puts it back to 0.
	 */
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

	/** A new entry starts on the first page. */
	public static void setEntryCode(String code) {
		entryCode = code;
		currentPage = 0;
	}

	public void showReceivers(BattleListRequest request, int page) {
		currentPage = page;
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("战书"));
		LinearLayout content = createContentLayout(root);
		ReceiverBattleClickListener listener = new ReceiverBattleClickListener(this);
		// A null or empty list shows one text line and no page bar.
		if (request.battles == null || request.battles.size() == 0) {
			content.addView(createText("暂无战书"));
		} else {
			// Clamps the page to the last one. If PAGE_SIZE were 5 and there were 7 battles, a
			// request for page 3 becomes (7-1)/5 = 1, and the subList runs from 5 to 7, giving two
			// rows.
			currentPage = page = Math.min(page, (request.battles.size() - 1) / PAGE_SIZE);
			for (BattleInfo battle : request.battles.subList(page * PAGE_SIZE, Math.min(request.battles.size(), (page + 1) * PAGE_SIZE))) {
				TextView row = createText(battle.battleTitle + "\n" + battle.nickname + "  赌注: " + battle.bet + "  剩余: " + battle.battleState);
				row.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);
				row.setTag(battle);
				row.setOnClickListener(listener);
				content.addView(row);
			}
			content.addView(createPageBar(page, request.battles.size(), this));
		}
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	/** 翻页: the button's tag is the page to show. */
	@Override
	public void onClick(View v) {
		// The tag must be an Integer page number, or the cast fails.
		currentPage = (Integer) v.getTag();
		runTask(RendaBex.VIEW_RECEIVER_PROGRESS_MESSAGE, this, this);
	}

	@Override
	public BattleListRequest call() {
		return Apis.getInstance().getGamehallService().getBattleList(1, entryCode);
	}

	@Override
	public void onResult(BattleListRequest request) {
		// An empty result shows the failure message instead of switching pages.
		if (request.battles == null || request.battles.size() == 0) {
			showMessage("获取战书信息失败, 请重试!");
		} else {
			switchToView(ReceiverView.class, false, request);
		}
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
