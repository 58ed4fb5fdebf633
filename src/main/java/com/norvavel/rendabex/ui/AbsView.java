/*
 * Supplies every hall page with one build path and shared widget helpers. A page calls resetView
 * first, so that createLayout tags the root with a fresh ViewTag and createTitleView stores its
 * badge updater in that same tag as the refresher. Calling them in another order would leave the
 * root with the previous page's tag, or with null. Widgets are made with the bound RendaBex
 * activity as their Context and styled from Global, so Global must be initialised first. Network
 * work goes through runTask, which passes a Task and a Callback on to RendaBex.runPageTask.
 */
package com.norvavel.rendabex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallService;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.rendabex.sdk.BadgeCountUpdater;
import com.rendabex.sdk.DoneCallback;
import com.rendabex.sdk.PromptCancelListener;
import com.rendabex.sdk.StandingsClickListener;
import com.rendabex.sdk.ViewTag;

import java.util.List;

/**
 * Base of every hall page. A page is a singleton that builds its views in code into the shared
 * flipper; its root carries a ViewTag, and its title bar (root child 0) carries the refresher.
 */
public abstract class AbsView {

	/** Mirrors RendaBex.isFinish. */
	public static boolean isRendaBexFinish = true;

	/**
	 * Set by each subclass's getInstance. Every create method here uses it as the Context, so it
	 * must be bound before any page is built.
	 */
	public RendaBex game;
	public ViewFlipper viewFlipper;

	/** Tag of the page being built; set on the root by createLayout. */
	protected ViewTag viewTag;

	/** Work run off the UI thread. */
	public static interface Task<T> {
		public T call();
	}

	/** Receives a task's result on the UI thread. */
	public static interface Callback<T> {
		public void onResult(T result);
	}

	/**
	 * 提示框: shows a message and closes itself after the given seconds; closing calls the
	 * listener.
	 */
	public static class PromptDialog implements Runnable {
		private final String message;
		private final int seconds;
		private AlertDialog dialog;

		public PromptDialog(String message, int seconds) {
			this.message = message;
			this.seconds = seconds;
		}

		public void show(Activity activity, boolean cancelable, Listener listener) {
			dialog = new AlertDialog.Builder(activity).setMessage(message).create();
			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(new PromptCancelListener(this, listener));
			dialog.show();
			// The Handler is created on the calling thread, so show must run on a thread with a
			// Looper, normally the UI thread. For example, 3 seconds posts run after 3000 ms, and
			// the long multiplication keeps large second counts from overflowing int.
			new Handler().postDelayed(this, seconds * 1000L);
		}

		@Override
		public void run() {
			// Only a dialog still on screen is cancelled; one the user has already closed is left
			// alone.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}

		public static interface Listener {
			public void onClosed();
		}
	}

	/**
	 * 开始构建新页面前调用: a fresh ViewTag for this page.
	 */
	public void resetView() {
		// Must run before createLayout and createTitleView, because both read viewTag; without it,
		// a page would reuse the previous page's tag.
		viewTag = new ViewTag();
		viewTag.viewClass = getClass();
		// getView returns the subclass singleton, so the tag records the instance that built this
		// root.
		viewTag.view = getView();
	}

	/**
	 * 页面根布局; it is tagged with the page's ViewTag.
	 */
	public LinearLayout createLayout(int width, int height, int orientation) {
		LinearLayout layout = new LinearLayout(game);
		layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		layout.setOrientation(orientation);
		// The root holds the same ViewTag object that createTitleView later fills with the
		// refresher, so a title made after the layout still reaches it.
		layout.setTag(viewTag);
		return layout;
	}

	/**
	 * 标题栏: title, the standings entry and the unread message badge. The badge updater is the
	 * bar's tag and the page's refresher.
	 */
	public View createTitleView(String title) {
		LinearLayout bar = new LinearLayout(game);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		// Padding is a fraction of PADDING_GLOBAL. With the default 20 this gives 10 px left and
		// right and 5 px top and bottom.
		bar.setPadding(Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4, Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4);
		bar.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_UP);

		TextView titleView = new TextView(game);
		titleView.setText(title);
		titleView.setTextSize(20);
		titleView.setTextColor(Color.WHITE);
		titleView.getPaint().setFakeBoldText(true);

		TextView badge = new TextView(game);
		badge.setTextColor(Color.WHITE);
		badge.setBackgroundResource(Global.RENDABEX_BTN_BG_R);
		badge.setPadding(Global.PADDING_GLOBAL / 4, 0, Global.PADDING_GLOBAL / 4, 0);

		TextView standings = new TextView(game);
		standings.setText(" 排行榜 ");
		standings.setTextColor(Color.WHITE);
		standings.setBackgroundResource(Global.RENDABEX_BTN_BG_B);
		standings.setOnClickListener(new StandingsClickListener(this));

		// One updater fills both roles, so code holding either the bar or the ViewTag reaches the
		// same badge.
		BadgeCountUpdater updater = new BadgeCountUpdater(this, badge);
		bar.setTag(updater);
		viewTag.refresher = updater;

		// A zero width with weight 1 makes the title take all the space left over, which pushes
		// the badge and standings button to the right edge.
		bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(badge);
		bar.addView(standings);
		// MainView makes the same onHide call when it re-shows its cached page, so the badge gets
		// the same treatment on first build and on reuse.
		updater.onHide();
		return bar;
	}

	public ScrollView createScrollView() {
		ScrollView scrollView = new ScrollView(game);
		scrollView.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);
		return scrollView;
	}

	/**
	 * 按钮: a text on the red button background.
	 */
	public TextView createButton(String text, View.OnClickListener listener) {
		TextView button = new TextView(game);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(17);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(Global.RENDABEX_BTN_BG_R);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * 内容文本 with the page padding.
	 */
	public TextView createText(String text) {
		TextView view = new TextView(game);
		view.setText(text);
		view.setTextSize(18);
		view.setPadding(Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4, Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4);
		return view;
	}

	/**
	 * 内容区: a vertical layout in a scroll view below the title, added to the root.
	 */
	public LinearLayout createContentLayout(LinearLayout root) {
		LinearLayout content = new LinearLayout(game);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4, Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4);
		ScrollView scrollView = createScrollView();
		scrollView.addView(content);
		// The scroll view fills the space below whatever the root already holds, so call this
		// after adding the title bar.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4, Global.PADDING_GLOBAL / 2, Global.PADDING_GLOBAL / 4);
		root.addView(scrollView, lp);
		return content;
	}

	/** 列表每页的行数 */
	public static final int PAGE_SIZE = 5;

	/**
	 * 翻页栏 of a list of count rows shown on the given page: 上一页/下一页, each tagged with the
	 * page it goes to.
	 */
	public LinearLayout createPageBar(int page, int count, View.OnClickListener listener) {
		LinearLayout bar = new LinearLayout(game);
		bar.setGravity(Gravity.CENTER);
		// Pages count from 0, so the previous button appears from the second page on.
		if (page > 0) {
			TextView prev = createButton(" 上一页 ", listener);
			// The tag is the target page as an Integer; InviteView reads it back with a cast.
			prev.setTag(page - 1);
			bar.addView(prev);
		}
		// Next appears only if rows remain past this page. With 12 rows, page 1 gives 10 < 12, so
		// next shows; page 2 gives 15, so it does not.
		if ((page + 1) * PAGE_SIZE < count) {
			TextView next = createButton(" 下一页 ", listener);
			next.setTag(page + 1);
			bar.addView(next);
		}
		return bar;
	}

	public abstract AbsView getView();

	public String getPageId() {
		return "";
	}

	public String getTitle() {
		return "";
	}

	public void showMessage(String message) {
		// The dialog is stored on the activity and replaces whatever dialog reference it held
		// before.
		game.dialog = new AlertDialog.Builder(game).setMessage(message).setPositiveButton("确定", null).create();
		game.dialog.show();
	}

	public void showToast(String message) {
		Toast.makeText(game, message, Toast.LENGTH_SHORT).show();
	}

	public void switchToView(Class<?> viewClass, boolean pushCurrent, Object data) {
		game.switchToView(viewClass, pushCurrent, data);
	}

	/**
	 * 下战书 to the given players: the pre-check runs first, then the challenge dialog.
	 */
	public void challenge(List<String> uids, DoneCallback callback, String from) {
		ChallengeTask task = new ChallengeTask(this, uids, callback, from);
		// One object serves as both the task and the callback: call fetches the pre-check, and
		// onResult receives it.
		runTask("好游戏, 一起玩", task, task);
	}

	public static class ChallengeTask implements Task<PreCheck>, Callback<PreCheck> {
		final AbsView view;
		private final List<String> uids;
		private final DoneCallback callback;
		private final String from;

		public ChallengeTask(AbsView view, List<String> uids, DoneCallback callback, String from) {
			this.view = view;
			this.uids = uids;
			this.callback = callback;
			this.from = from;
		}

		@Override
		public PreCheck call() {
			return Apis.getInstance().getGamehallService().checkBattle(2, 1);
		}

		@Override
		public void onResult(PreCheck check) {
			GameHallService service = Apis.getInstance().getGamehallService();
			// The game code comes from the service's current game, and the uids list is passed as
			// given. InviteView passes a copy, so later checkbox changes do not alter it.
			service.startMultiGame(view.game, service.getGame().getGameCode(), uids, callback, from, check);
		}
	}

	public <T> void runTask(String message, Task<T> task, Callback<T> callback) {
		// All page tasks go through the activity, so progress handling lives there and not in the
		// page.
		game.runPageTask(message, task, callback);
	}
}
