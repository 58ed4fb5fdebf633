/*
 * Builds the mail card exchange page from a MailCardAccount: card id, balance and remaining
 * medals, a number input hinted with the minimum, an exchange button, a password recovery button
 * and a WebView with the rate. The exchange listener gets the input, the account and both text
 * views. medalCount is exposed through static accessors so code outside the class can read and
 * change the remaining count. CountdownTask locks a button for a given number of seconds.
 */
package com.norvavel.rendabex.ui;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.rendabex.sdk.InPageWebViewClient;
import com.rendabex.sdk.PasswordRecoverListener;
import com.rendabex.sdk.TicketExchangeListener;
import com.rendabex.sdk.MailCardAccount;

/**
 * 邮乐卡兑换: exchanges gold medals for mail card money and recovers the card password. The
 * account carries the mobile, card id, balance, medals, the minimum medals (rateFirst) and the
 * rate (rateFirst:rateSecond).
 */
public class ULEExchangeView extends AbsView {

	private static ULEExchangeView VIEW = new ULEExchangeView();

	/** Medals left after exchanges. */
	private int medalCount;

	private ULEExchangeView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized ULEExchangeView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public static int getMedalCount(ULEExchangeView view) {
		return view.medalCount;
	}

	public static void setMedalCount(ULEExchangeView view, int count) {
		view.medalCount = count;
	}

	public void showExchange(MailCardAccount account) {
		// Reset to the account's medals every time the page is built, so changes made through
		// setMedalCount last only until the next showExchange.
		medalCount = account.getMedals();
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("邮乐卡兑换"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText("邮乐卡号:" + account.getCardId()));
		TextView balanceView = createText("邮乐卡余额:" + account.getBalance() + "元");
		TextView remainView = createText("剩余金牌数:" + medalCount);
		content.addView(balanceView);
		content.addView(remainView);
		EditText input = new EditText(game);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// For example, a rateFirst of 10 gives the hint "最少10块金牌".
		input.setHint("最少" + account.getRateFirst() + "块金牌");
		content.addView(input);
		// The listener receives the two TextViews themselves, so it can change the shown balance
		// and remaining medals in place.
		content.addView(createButton(" 兑  换 ", new TicketExchangeListener(this, input, account, balanceView, remainView)));
		// Built without a listener first, because PasswordRecoverListener needs the button itself,
		// which exists only once createButton returns.
		TextView recover = createButton(" 找回密码 ", null);
		recover.setOnClickListener(new PasswordRecoverListener(this, recover, account));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, Global.PADDING_GLOBAL / 4, 0, 0);
		content.addView(recover, lp);
		WebView webView = new WebView(game);
		webView.setWebViewClient(new InPageWebViewClient(this));
		// The rate text is loaded as HTML with a null base URL. Rates 10 and 1 show "兑换比例: 10:1".
		webView.loadDataWithBaseURL(null, "兑换比例: " + account.getRateFirst() + ":" + account.getRateSecond(), "text/html", "utf-8", null);
		content.addView(webView);
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	/**
	 * Disables the button and counts the seconds down on it, then restores it. The countdown
	 * runs on the UI thread, so the task does not hold up the tasks queued after it.
	 */
	public class CountdownTask extends AsyncTask<Object, Integer, Object> {
		private final TextView button;
		private final int seconds;

		public CountdownTask(TextView button, int seconds) {
			this.button = button;
			this.seconds = seconds;
		}

		@Override
		protected void onPreExecute() {
			final CharSequence text = button.getText();
			button.setEnabled(false);
			// 1000L makes the duration a long product. The timer ticks every second.
			new CountDownTimer(seconds * 1000L, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Rounds up to whole seconds: 59,400 ms left gives (59400+999)/1000 = 60, so
					// the first tick shows 60秒后重试.
					button.setText((millisUntilFinished + 999) / 1000 + "秒后重试");
				}

				@Override
				public void onFinish() {
					// Puts back the text captured before the countdown and enables the button
					// again.
					button.setText(text);
					button.setEnabled(true);
				}
			}.start();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The background step does no work and returns null.
			return null;
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
