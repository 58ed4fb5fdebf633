/*
 * Callback for a gold-coupon submission reply. On success it refreshes the medal label on the
 * parent's PrizesView and opens a result dialog. On failure it shows a message on the same view.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class GiftExchangeResultHandler implements AbsView.Callback<SubmitGoldCouponCmd>
{
	final ExchangeConfirmListener owner;

	GiftExchangeResultHandler(ExchangeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(SubmitGoldCouponCmd coupon)
	{
		// Expects a non-null reply, since isSucceed is called on it directly.
		if (coupon.isSucceed())
		{
			// The label is updated only when a current user and the label both exist.
			if (Apis.MYSELF != null && owner.parent.prizesView.medalText != null) {
				// Example: nickname "Ann" with 3 medals gives "Ann: 3 块金牌".
				owner.parent.prizesView.medalText.setText(String.format("%s: %d 块金牌", Apis.MYSELF.nickname, Integer.valueOf(Apis.MYSELF.medals)));
			}
			new AlertDialog.Builder(owner.parent.prizesView.game)
					.setTitle("兑奖结果").setMessage("兑奖信息提交成功, 感谢你的参与, 我们工作人员将会与您联系!")
					.setPositiveButton("继续", new ExchangeResultOkListener(this))
					.create().show();
		} else {
			owner.parent.prizesView.showMessage("非常抱歉!\n本周金牌大奖已被其他玩家赢取!");
		}
	}
}
