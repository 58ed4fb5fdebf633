/*
 * Opens a confirmation dialog for exchanging the gift tagged on the clicked view and shows its
 * medal cost.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.norvavel.rendabex.model.Gift;
import com.norvavel.rendabex.ui.PrizesView;

public class ExchangeClickListener implements View.OnClickListener {
	
	final PrizesView prizesView;

	public ExchangeClickListener(PrizesView prizesView) {
		this.prizesView = prizesView;
	}

	public void onClick(View v) {
		// The tag must be a Gift. Any other type throws ClassCastException, and a missing tag
		// throws NullPointerException at gift.exchange_medal.
		Gift gift = (Gift) v.getTag();
		// The negative button, labelled continue, goes on with the exchange; the positive button,
		// labelled back, only closes.
		new AlertDialog.Builder(this.prizesView.game)
				.setTitle("兑奖提示")
				.setMessage("兑奖需要消耗" + gift.exchange_medal + "块金牌")
				.setNegativeButton("继续", new ExchangeConfirmListener(this, gift))
				.setPositiveButton("返回", new ExchangeCancelListener(this))
				.create().show();
	}
}
