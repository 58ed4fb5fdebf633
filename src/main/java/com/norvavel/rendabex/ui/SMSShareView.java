/*
 * Builds the share page: the share text, the reward, a phone-number input watched by
 * PhoneNumberFormatWatcher, and a send button. The button's SmsShareSender holds the input field
 * itself rather than its text at build time, along with the share text.
 */
package com.norvavel.rendabex.ui;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.PhoneNumberFormatWatcher;
import com.rendabex.sdk.SmsShareSender;

/**
 * 短信分享 (p14): the share text goes by SMS to the numbers typed, separated by commas.
 */
public class SMSShareView extends AbsView {

	private static SMSShareView VIEW = new SMSShareView();

	private SMSShareView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized SMSShareView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public void showShare(String shareText, int reward) {
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("短信分享"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText(shareText));
		// The reward is only displayed here; nothing on this page grants it.
		content.addView(createText("分享奖励: " + reward + "豆"));
		content.addView(createText("好友手机号 (多个号码用逗号隔开):"));
		EditText phoneInput = new EditText(game);
		// The phone input type asks the keyboard for a phone keypad.
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.addTextChangedListener(new PhoneNumberFormatWatcher(this));
		content.addView(phoneInput);
		content.addView(createButton(" 发  送 ", new SmsShareSender(this, phoneInput, shareText)));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p14";
	}
}
