/*
 * Continues a lottery after confirmation. With too few medals it shows an insufficient-medals
 * dialog. Otherwise it runs LotterySupplier as a task on the prizes view with a progress message
 * and hands the result to LotteryCallback.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Gift;

class PrizeConfirmListener implements DialogInterface.OnClickListener {
	
	final PrizeClickListener parent;
	
	private final Gift gift;
	
	PrizeConfirmListener(PrizeClickListener parent, Gift gift) {
		this.parent = parent;
		this.gift = gift;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Equal counts are enough: 5 medals against a cost of 5 runs the lottery, while 4 does
		// not.
		if (Apis.MYSELF.medals < this.gift.lottery_medal) {
			new AlertDialog.Builder(this.parent.prizesView.game)
					.setTitle("抽奖结果")
					.setMessage("很抱歉, 您的金牌数不足以支付本次抽奖. ")
					.setPositiveButton("继续", new InsufficientMedalDismissListener(this))
					.create().show();
		} else {
			this.parent.prizesView.runTask("正在获取抽奖信息",
					new LotterySupplier(this, this.gift),
					new LotteryCallback(this));
		}
	}
}
