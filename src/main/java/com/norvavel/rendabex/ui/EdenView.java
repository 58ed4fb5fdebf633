/*
 * Shows the 伊甸园 page: a full-size vertical root with only the shared title bar. getInstance must
 * bind the activity and flipper before showEden, because the builders use game as their Context.
 */
package com.norvavel.rendabex.ui;

import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * 伊甸园: a page with its title only.
 */
public class EdenView extends AbsView {

	private static EdenView VIEW = new EdenView();

	private EdenView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized EdenView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public void showEden() {
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("伊甸园"));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
