/*
 * Builds the hall's main page and sends its entries to the other pages. getInstance clears loaded
 * when a different activity is bound. showMain builds fresh views when the page is not loaded or
 * the mode is not MAINVIEW_NORMAL; otherwise it re-adds the saved root and refreshes the player
 * line. A fresh build shows a loading dialog and starts an async status fetch whose handler
 * receives this page. Entry buttons are tagged with their label, and onClick uses that label to
 * pick a fetcher and show-handler pair for runTask.
 */
package com.norvavel.rendabex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.rendabex.sdk.MainBackKeyListener;
import com.rendabex.sdk.MainBattleFetcher;
import com.rendabex.sdk.MainBattleShowHandler;
import com.rendabex.sdk.MainExitDialogListener;
import com.rendabex.sdk.MainInviteFetcher;
import com.rendabex.sdk.MainInviteShowHandler;
import com.rendabex.sdk.MainOtherGameFetcher;
import com.rendabex.sdk.MainOtherGameShowHandler;
import com.rendabex.sdk.MainPrizeClickListener;
import com.rendabex.sdk.MainPrizeInfoFetcher;
import com.rendabex.sdk.MainPrizeInfoShowHandler;
import com.rendabex.sdk.MainProfileFetcher;
import com.rendabex.sdk.MainProfileShowHandler;
import com.rendabex.sdk.MainScoreFetcher;
import com.rendabex.sdk.MainScoreShowHandler;
import com.rendabex.sdk.MainStartGameClickListener;
import com.rendabex.sdk.MainStatusFetcher;
import com.rendabex.sdk.MainStatusShowHandler;
import com.rendabex.sdk.MainUpdateBroadcastListener;
import com.rendabex.sdk.ResultInfo;

/**
 * 大厅 (p01): the hall status and the entries to the other pages. The page is built once per
 * activity in MAINVIEW_NORMAL mode and shown again from its cached root.
 */
public class MainView extends AbsView implements View.OnClickListener {

	private static MainView VIEW = new MainView();

	/**
	 * Static, so it is shared by every instance; showUpdateDialog sets it to true.
	 */
	public static boolean isShowUpdateDialog = false;

	/**
	 * Recorded on every showMain call, before the cache check.
	 */
	public int mode;
	public boolean loaded = false;
	public ProgressDialog loadingDialog;
	/** The title bar; its tag is the badge refresher. */
	public View rootView;
	public TextView gameView;
	public TextView battleView;
	public TextView playerView;
	public TextView roundView;
	public TextView summaryView;
	private TextView userView;
	private LinearLayout mainRoot;

	private MainView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例; a new activity makes the page build again.
	 */
	public static synchronized MainView getInstance(RendaBex game, ViewFlipper flipper) {
		// Compares references. Rebinding the same activity keeps the cached page, while a new one
		// forces a rebuild, because the cached views were made with the old activity as their
		// Context.
		if (VIEW.game != game) {
			VIEW.loaded = false;
		}
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * The main page is the root of the history, so the flipper and the back stack are cleared.
	 */
	public void showMain(int mode) {
		this.mode = mode;
		// Must come before the addView calls below: Android refuses to add a view that still has a
		// parent, and the cached root stays a child of the flipper until the flipper is cleared.
		game.clearContent();
		game.viewStack.clear();
		// Only normal mode reuses the cache; any other mode, such as MAINVIEW_UPDATE, rebuilds the
		// page and loads the status again.
		if (loaded && mode == RendaBex.MAINVIEW_NORMAL) {
			viewFlipper.addView(mainRoot);
			viewFlipper.showNext();
			((RendaBex.OnHideListener) rootView.getTag()).onHide();
			refresh();
			return;
		}
		resetView();
		mainRoot = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		rootView = createTitleView("对战大厅");
		mainRoot.addView(rootView);

		// These views start empty. refresh fills userView, and the public count views are kept in
		// fields for code that holds this page.
		userView = createText("");
		summaryView = createText("");
		gameView = createText("");
		battleView = createText("");
		playerView = createText("");
		roundView = createText("");

		LinearLayout list = createContentLayout(mainRoot);
		list.addView(userView);
		// Entries appear in the order they are added, and a count view sits to the right of its
		// button.
		addEntry(list, "开始游戏", roundView, new MainStartGameClickListener(this));
		addEntry(list, "战书", battleView, this);
		addEntry(list, "挑战", playerView, this);
		addEntry(list, "奖品", null, this);
		addEntry(list, "个人资料", null, this);
		addEntry(list, "战功", null, this);
		addEntry(list, "更多游戏", gameView, this);
		// 开始游戏 and 大奖绑定手机 have their own listeners, so onClick never sees those two labels.
		addEntry(list, "大奖绑定手机", null, new MainPrizeClickListener(this));
		list.addView(summaryView);

		viewFlipper.addView(mainRoot);
		viewFlipper.showNext();
		// Runs before the status load, so the player line shows whatever Apis.MYSELF already
		// holds.
		refresh();

		// Indeterminate and cancelable, so the back key can close the dialog while the load goes
		// on.
		loadingDialog = ProgressDialog.show(game, null, "正在加载...", true, true);
		game.runAsyncTask(new MainStatusFetcher(this), new MainStatusShowHandler(this));
	}

	private void addEntry(LinearLayout list, String label, TextView countView, View.OnClickListener listener) {
		LinearLayout row = new LinearLayout(game);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, Global.PADDING_GLOBAL / 4, 0, Global.PADDING_GLOBAL / 4);
		TextView button = createButton(label, listener);
		button.setTag(label);
		// Each button is a third of the screen width, for example 240 px on a 720 px screen, so
		// the buttons line up whatever the label length.
		row.addView(button, new LinearLayout.LayoutParams(Global.WIDTH_SCREEN / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (countView != null) {
			row.addView(countView);
		}
		list.addView(row);
	}

	/**
	 * Shows the player's name and gold medals.
	 */
	public void refresh() {
		// Until the player is known, the line keeps its last text, which is empty after a fresh
		// build.
		if (Apis.MYSELF != null) {
			// %d needs medals to be an integer type, or String.format throws. A player with 3
			// medals reads "name: 3 块金牌".
			userView.setText(String.format("%s: %d 块金牌", Apis.MYSELF.nickname, Apis.MYSELF.medals));
		}
	}

	@Override
	public void onClick(View v) {
		// Every button that uses this listener carries its label as its tag, so the cast holds.
		String label = (String) v.getTag();
		if ("战书".equals(label)) {
			runTask(RendaBex.VIEW_RECEIVER_PROGRESS_MESSAGE, new MainBattleFetcher(this), new MainBattleShowHandler(this));
		} else if ("挑战".equals(label)) {
			runTask(RendaBex.VIEW_INVITE_PROGRESS_MESSAGE, new MainInviteFetcher(this), new MainInviteShowHandler(this));
		} else if ("奖品".equals(label)) {
			runTask(RendaBex.VIEW_PRIZES_PROGRESS_MESSAGE, new MainPrizeInfoFetcher(this), new MainPrizeInfoShowHandler(this));
		} else if ("个人资料".equals(label)) {
			runTask(RendaBex.VIEW_PROFILE_PROGRESS_MESSAGE, new MainProfileFetcher(this), new MainProfileShowHandler(this));
		} else if ("战功".equals(label)) {
			runTask(RendaBex.VIEW_SCORE_PROGRESS_MESSAGE, new MainScoreFetcher(this), new MainScoreShowHandler(this));
		} else if ("更多游戏".equals(label)) {
			runTask(RendaBex.VIEW_OTHERGAME_PROGRESS_MESSAGE, new MainOtherGameFetcher(this), new MainOtherGameShowHandler(this));
		}
	}

	/**
	 * 版本更新提示: "更新" starts the update download, "取消" closes (and leaves the hall in
	 * MAINVIEW_UPDATE mode); keys cannot dismiss it.
	 */
	public static void showUpdateDialog(MainView view, ResultInfo info) {
		AlertDialog dialog = new AlertDialog.Builder(view.game).setTitle("版本更新").setMessage(info.tip).create();
		dialog.setButton("更新", new MainUpdateBroadcastListener(view, info));
		// setButton and setButton2 set the positive and negative buttons.
		dialog.setButton2("取消", new MainExitDialogListener(view, dialog));
		dialog.setOnKeyListener(new MainBackKeyListener(view));
		// The flag is set and the dialog is stored on the activity before show, so code that
		// checks either sees the dialog as soon as it is on screen.
		isShowUpdateDialog = true;
		view.game.dialog = dialog;
		dialog.show();
	}

	/** Result of the hall status load. */
	public class StatusHolder {
		public ResultInfo data;
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p01";
	}
}
