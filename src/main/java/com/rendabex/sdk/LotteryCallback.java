/*
 * Handles the lottery submission result. On success it updates the medal label from the current
 * user's nickname and medal count, then shows the coupon number and draw time in a dialog. On
 * failure it shows a failure message on the prizes view.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class LotteryCallback implements AbsView.Callback<SubmitGoldCouponCmd> {

	final PrizeConfirmListener parent;

	LotteryCallback(PrizeConfirmListener parent) {
		this.parent = parent;
	}

	public void onResult(SubmitGoldCouponCmd result) {
		if (result.isSucceed()) {
			// The label update is skipped when there is no current user or no medal label, but the
			// result dialog still appears.
			if (Apis.MYSELF != null && this.parent.parent.prizesView.medalText != null) {
				parent.parent.prizesView.medalText.setText(String.format(
						"%s: %d 块金牌", Apis.MYSELF.nickname,
						Apis.MYSELF.medals));
			}

			String message = "感谢您的参与!\n\n您的金牌奖券的号码是: " + result.couponId + "\n\n"
					+ result.prizeTime + "  准时开奖!\n敬请关注!\n";
			new AlertDialog.Builder(this.parent.parent.prizesView.game)
					.setTitle("抽奖结果")
					.setMessage(message)
					.setPositiveButton("继续", new LotteryResultDismissListener(this))
					.create().show();
		} else {
			this.parent.parent.prizesView.showMessage("抽奖失败..");
		}
	}
}
