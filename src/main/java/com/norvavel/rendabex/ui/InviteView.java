/*
 * Lists the players who can be challenged from a BattleListRequest, PAGE_SIZE checkboxes per page,
 * followed by page buttons and a 下战书 button. The page number, entry code and checked uids are
 * static, so they survive the page being rebuilt from a new request. A page button stores its
 * target page and reloads the list through runTask, with this page as both task and callback.
 * onResult then switches back to this page class with the new request.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.rendabex.sdk.InviteViewEmptyCallback;
import com.rendabex.sdk.BattleListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战 (p02): the players the player may challenge, PAGE_SIZE a page; the checked ones, on any
 * page, get a challenge. Turning the page loads the list again for the entry code.
 */
public class InviteView extends AbsView implements View.OnClickListener, AbsView.Task<BattleListRequest>,
		AbsView.Callback<BattleListRequest> {

	private static InviteView VIEW = new InviteView();

	/**
	 * Counts from 0. Set by showInvites and by the page buttons, and reset to 0 by setEntryCode.
	 */
	private static int currentPage = 0;
	/** Where the list was opened from (c07 hall); passed on with the challenge. */
	private static String entryCode = "c07";

	/** uids of the checked players */
	private static List<String> chosen = new ArrayList<String>();

	private InviteView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized InviteView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public static int getCurrentPage() {
		return currentPage;
	}

	/** A new entry starts on the first page with nobody checked. */
	public static void setEntryCode(String code) {
		entryCode = code;
		currentPage = 0;
		chosen.clear();
	}

	public void showInvites(BattleListRequest request, int page) {
		currentPage = page;
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("挑战"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText("选择要挑战的玩家:"));
		List<User> invites = request.invites != null ? request.invites : new ArrayList<User>();
		// Clamps the page to the last page that has rows: 7 players give (7-1)/5 = 1. With no
		// players, (0-1)/5 truncates to 0 in Java, so the page is 0 and the sublist is empty.
		currentPage = page = Math.min(page, (invites.size() - 1) / PAGE_SIZE);
		// The end is capped at the list size, so the last page can hold fewer than PAGE_SIZE rows.
		// Page 1 of 7 players shows rows 5 and 6.
		for (User user : invites.subList(page * PAGE_SIZE, Math.min(invites.size(), (page + 1) * PAGE_SIZE))) {
			CheckBox box = new CheckBox(game);
			box.setText(user.nickname + "  " + user.getSex() + "  金牌: " + user.medals);
			box.setTag(user.uid);
			// The checked state is restored from chosen, so a selection made on another page is
			// still shown when the user returns.
			box.setChecked(chosen.contains(user.uid));
			box.setOnClickListener(this);
			content.addView(box);
		}
		content.addView(createPageBar(page, invites.size(), this));
		content.addView(createButton(" 下 战 书 ", this));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	/** A player's box (tag uid), a page button (tag page) or 下战书 (no tag). */
	@Override
	public void onClick(View v) {
		if (v instanceof CheckBox) {
			// Removing before adding keeps each uid in chosen at most once, whatever the earlier
			// state.
			chosen.remove(v.getTag());
			if (((CheckBox) v).isChecked()) {
				chosen.add((String) v.getTag());
			}
		} else if (v.getTag() != null) {
			// A tagged view that is not a checkbox is a page button from createPageBar, whose tag
			// is the target page.
			currentPage = (Integer) v.getTag();
			runTask(RendaBex.VIEW_INVITE_PROGRESS_MESSAGE, this, this);
		} else if (chosen.size() == 0) {
			showToast("请选择要挑战的玩家");
		} else {
			// A copy is passed, so the challenge keeps its own list even if the boxes change while
			// it runs.
			challenge(new ArrayList<String>(chosen), new InviteViewEmptyCallback(this), entryCode);
		}
	}

	@Override
	public BattleListRequest call() {
		// The code set by setEntryCode is sent with every reload.
		return Apis.getInstance().getGamehallService().getBattleList(0, entryCode);
	}

	@Override
	public void onResult(BattleListRequest request) {
		// An empty answer is handled like a failed one, and the current page stays on screen.
		if (request.invites == null || request.invites.size() == 0) {
			showMessage("获取信息失败, 请重试!");
		} else {
			switchToView(InviteView.class, false, request);
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p02";
	}
}
