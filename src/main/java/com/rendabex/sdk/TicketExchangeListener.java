/*
 * Validates the medal count typed for an exchange, then either shows a failure alert or runs
 * ExchangeTask. The user must enter digits only, at least the first rate and at most the medals
 * held. A valid amount is sent with ExchangeResultCallback, which updates the labels and input
 * passed in here.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.ui.ULEExchangeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TicketExchangeListener implements View.OnClickListener {
	final ULEExchangeView exchangeView;
	private final MailCardAccount ticketInfo;
	private final EditText ticketInput;
	private final TextView balanceView;
	private final TextView remainView;

	public TicketExchangeListener(ULEExchangeView exchangeView, EditText ticketInput,
			MailCardAccount ticketInfo, TextView balanceView, TextView remainView) {
		this.exchangeView = exchangeView;
		this.ticketInput = ticketInput;
		this.ticketInfo = ticketInfo;
		this.balanceView = balanceView;
		this.remainView = remainView;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.exchangeView.game
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first so that the alert or progress display is not covered.
		imm.hideSoftInputFromWindow(ticketInput.getWindowToken(), 0);
		String ticketString = ticketInput.getText().toString();
		// The pattern also matches an empty field, which then parses to 0 below.
		Matcher mr = Pattern.compile("[0-9]*").matcher(ticketString);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.exchangeView.game);
		// One alert, already titled as a failure with an OK button, serves all three rejection
		// messages.
		AlertDialog alert = builder.create();
		alert.setButton("确定", new ExchangeAlertListener(this));
		alert.setTitle("金牌兑换失败");
		if (mr.matches() == false) {
			ticketInput.requestFocus();
			alert.setMessage("金牌数只能为数字!");
			alert.show();
		} else {
			// Any digit string too long for an int also falls back to 0.
			int ticketCount = ValueParser.toIntOr(ticketString, 0);
			// The first rate acts as the minimum. With a first rate of 10, an input of 5, or an
			// empty field read as 0, is rejected.
			if (ticketCount < ticketInfo.getRateFirst()) {
				ticketInput.requestFocus();
				alert.setMessage("您可输入的最小金牌数为"
						+ ticketInfo.getRateFirst() + "!");
				alert.show();
			} else if (ticketCount > ticketInfo.getMedals()) {
				ticketInput.requestFocus();
				alert.setMessage("对不起，您的金牌不足，请重新输入!");
				alert.show();
			} else {
				this.exchangeView.runTask("正在兑换",
						new ExchangeTask(this, ticketInfo, ticketCount),
						new ExchangeResultCallback(this, balanceView,
								remainView, ticketInput));
			}
		}
	}
}
