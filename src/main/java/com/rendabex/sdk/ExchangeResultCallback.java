/*
 * Shows the result of a medal-to-card exchange in an alert built on the exchange view's game
 * context. On success it updates the balance and remaining-medal labels and clears the input. On
 * failure it shows a not-enough-medals message.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.ULEExchangeView;

class ExchangeResultCallback implements
		AbsView.Callback<BillTransactionCmd> {
	final TicketExchangeListener owner;
	private final TextView balanceView;
	private final TextView remainView;
	private final EditText ticketInput;

	ExchangeResultCallback(TicketExchangeListener listener,
			TextView view, TextView view2, EditText editText) {
		this.owner = listener;
		this.balanceView = view;
		this.remainView = view2;
		this.ticketInput = editText;
	}

	@Override
	public void onResult(BillTransactionCmd result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.owner.exchangeView.game);
		AlertDialog alert = builder.create();
		if (result.isSucceed()) {
			alert.setTitle("金牌兑换成功");
			alert.setMessage("恭喜您！" + "您已用金牌成功兑换" + result.exchange + "元！快快去邮乐挑选商品吧！");
			this.balanceView.setText("邮乐卡余额:" + result.money + "元");
			// The exchange view's medal count is reduced locally by the count in the result, not
			// reloaded. For example, 120 minus 50 leaves 70, which the remain label then shows.
			ULEExchangeView.setMedalCount(this.owner.exchangeView,
					ULEExchangeView.getMedalCount(this.owner.exchangeView)
							- result.fgnumCount);
			this.remainView
					.setText("剩余金牌数:"
							+ ULEExchangeView.getMedalCount(this.owner.exchangeView));
			ticketInput.setText("");
		} else {
			alert.setTitle("金牌兑换失败");
			alert.setMessage("对不起，您的金牌不足，请重新输入!");
		}
		alert.setButton("确定", new ExchangeResultDialogListener(this));
		alert.show();
	}
}
