/*
 * Shows the 工程模式 page, built like the other title-only pages: resetView, a full-size vertical root
 * and the title bar. The root is then added to the flipper and shown. getInstance must run first
 * so that game and viewFlipper are set.
 */
package com.norvavel.rendabex.ui;

import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * 工程模式: a page with its title only.
 */
public class EngineeringModeView extends AbsView {

	private static EngineeringModeView VIEW = new EngineeringModeView();

	private EngineeringModeView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized EngineeringModeView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public void showEngineeringMode() {
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("工程模式"));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
