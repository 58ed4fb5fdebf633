/*
 * Background task that submits a gold coupon for the gift's id through the game hall service. Its
 * result goes to LotteryCallback.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Gift;
import com.norvavel.rendabex.ui.AbsView;

class LotterySupplier implements AbsView.Task<SubmitGoldCouponCmd> {

	final PrizeConfirmListener parent;

	private final Gift gift;

	LotterySupplier(PrizeConfirmListener parent, Gift gift) {
		this.parent = parent;
		this.gift = gift;
	}

	public SubmitGoldCouponCmd call() {
		// The remaining arguments are always an empty string, 0 and 1, whatever the gift.
		return Apis
				.getInstance()
				.getGamehallService()
				.submitGoldCoupon("", String.valueOf(this.gift.id), 0, 1);
	}
}
