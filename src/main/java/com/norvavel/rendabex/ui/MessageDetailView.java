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

	/**
	 * One shared instance; each getInstance call rebinds game and flipper, so the last caller's
	 * objects are used.
	 */
	private static MessageDetailView VIEW = new MessageDetailView();

	private MessageDetailView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized MessageDetailView getInstance(RendaBex _instance,
			ViewFlipper mSynchronizationData) {

		VIEW.game = _instance;
		VIEW.viewFlipper = mSynchronizationData;

		return VIEW;
	}

	public void showMessageDetail(Message message) {
		resetView();
		// Opening the message sets read to false.
		message.read = false;

		LinearLayout ll = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(Global.PADDING_GLOBAL, 8,
				Global.PADDING_GLOBAL, 0);

		View top = createTitleView("信息详情");
		
		TextView mTitleView = new TextView(game);
		mTitleView.setLayoutParams(params);
		mTitleView.setTextSize(24);
		mTitleView.getPaint().setFakeBoldText(true);
		mTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
		mTitleView.setText(message.getTitle());
		mTitleView.setTextColor(Color.WHITE);
		mTitleView
				.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_HEAD);

		TextView mContentView = new TextView(game);
		mContentView.setLayoutParams(params);
		mContentView.setTextSize(18);
		mContentView.setText(message.content);
		mContentView
				.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);

		// Weight 0 keeps the title at its natural height, while lp2's weight 1 gives the content
		// the rest. Margins use integer division: with PADDING_GLOBAL of 20, the sides get 10 and
		// the top 5.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);
		lp1.setMargins(Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4,
				Global.PADDING_GLOBAL / 2, 0);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		lp2.setMargins(Global.PADDING_GLOBAL / 2, 0,
				Global.PADDING_GLOBAL / 2,
				Global.PADDING_GLOBAL / 4);

		ll.addView(top);
		ll.addView(mTitleView, lp1);
		ll.addView(mContentView, lp2);
		// The new page is added to the flipper and then shown with showNext.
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
