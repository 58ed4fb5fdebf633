/*
 * Payment screen singleton: getInstance binds the game and flipper, and showPayment builds a
 * vertical layout holding just a title bar labelled "payment" and pushes it onto the flipper.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 *<p>
 *充值界面
 *</p>
 */
public class PaymentView extends AbsView {

	private static PaymentView VIEW = new PaymentView();

	private PaymentView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized PaymentView getInstance(RendaBex game,
			ViewFlipper flipper) {

		// Rebinding replaces the game and flipper for every user of the shared instance.
		VIEW.game = game;
		VIEW.viewFlipper = flipper;

		return VIEW;
	}

	public void showPayment() {
		resetView();

		View layout = createTitleView("payment");

		LinearLayout ll = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		
		ll.addView(layout);

		viewFlipper.addView(ll);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "";
	}
}
