/*
 * Background task that submits a gold-coupon exchange for the captured gift and returns the
 * service's SubmitGoldCouponCmd reply.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Gift;
import com.norvavel.rendabex.ui.AbsView;

class GiftExchangeFetcher implements AbsView.Task<SubmitGoldCouponCmd>
{
	final ExchangeConfirmListener owner;
	private final Gift gift;
	GiftExchangeFetcher(ExchangeConfirmListener owner, Gift gift) {
		this.owner = owner;
		this.gift = gift;
	}

	@Override
	public SubmitGoldCouponCmd call()
	{
		// The gift id is sent as text via String.valueOf; the empty first argument and the two 1s
		// are passed as fixed values.
		return Apis.getInstance().getGamehallService().submitGoldCoupon("", String.valueOf(gift.id), 1, 1);
	}

}
