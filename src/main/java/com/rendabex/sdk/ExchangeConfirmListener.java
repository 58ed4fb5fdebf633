/*
 * Continues an exchange after confirmation. With too few medals it shows an insufficient-medals
 * dialog. Otherwise it runs GiftExchangeFetcher as a task on the prizes view with a progress
 * message and hands the result to GiftExchangeResultHandler.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Gift;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {

	final ExchangeClickListener parent;

	private final Gift gift;

	ExchangeConfirmListener(ExchangeClickListener parent, Gift gift) {
		this.parent = parent;
		this.gift = gift;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Equal counts are enough: 10 medals against a cost of 10 runs the exchange, while 9 does
		// not.
		if (Apis.MYSELF.medals < this.gift.exchange_medal) {
			new AlertDialog.Builder(this.parent.prizesView.game)
					.setTitle("兑奖结果")
					.setMessage("很抱歉, 您的金牌数不足以支付本次兑奖.")
					.setPositiveButton("继续", new NoopDialogListener(this)).create()
					.show();
		} else {
			this.parent.prizesView.runTask("正在获取兑奖信息",
					new GiftExchangeFetcher(this, this.gift),
					new GiftExchangeResultHandler(this));
		}
	}
}
