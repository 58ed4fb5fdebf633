/*
 * Shows one Message on its own page: a title bar, a bold white heading from the message's title
 * and a body with its content, stacked in a vertical layout that is pushed onto the ViewFlipper.
 * One instance exists; getInstance binds the game and flipper it draws into, and each
 * showMessageDetail call then builds a fresh page and clears the message's unread flag.
 */
package com.norvavel.rendabex.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.Message;

public class MessageDetailView extends AbsView {

	private static MessageDetailView VIEW = new MessageDetailView();

	private MessageDetailView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized MessageDetailView getInstance(RendaBex game,
			ViewFlipper flipper) {

		// Each call overwrites game and flipper on the one shared instance, so every holder draws
		// into whatever was bound last; game must be set before showMessageDetail, which passes it
		// as the Context of each TextView.
		VIEW.game = game;
		VIEW.viewFlipper = flipper;

		return VIEW;
	}

	public void showMessageDetail(Message message) {
		resetView();
		// Opening the message marks it read.
		message.unread = false;

		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Global.PADDING_GLOBAL, 8,
				Global.PADDING_GLOBAL, 0);

		View top = createTitleView("信息详情");
		
		TextView titleView = new TextView(game);
		titleView.setLayoutParams(params);
		titleView.setTextSize(24);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		// getTitle indexes a two-entry array, so the message's titleIndex must be 0 or 1.
		titleView.setText(message.getTitle());
		titleView.setTextColor(Color.WHITE);
		titleView
				.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);

		TextView contentView = new TextView(game);
		contentView.setLayoutParams(params);
		contentView.setTextSize(18);
		contentView.setText(message.content);
		contentView
				.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);

		// Weight 0 keeps the title at its natural height, while contentParams's weight 1 gives the
		// content the rest. Margins use integer division: with PADDING_GLOBAL of 20, the sides get
		// 10 and the top 5.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
		titleParams.setMargins(Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4,
				Global.PADDING_GLOBAL / 2, 0);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		contentParams.setMargins(Global.PADDING_GLOBAL / 2, 0,
				Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4);

		// Children go in display order: title bar, heading, then body.
		root.addView(top);
		root.addView(titleView, titleParams);
		root.addView(contentView, contentParams);
		viewFlipper.addView(root);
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
