/*
 * Opens a confirmation dialog for the lottery on the gift tagged on the clicked view and shows its
 * medal cost.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.norvavel.rendabex.model.Gift;
import com.norvavel.rendabex.ui.PrizesView;

public class PrizeClickListener implements View.OnClickListener {
	final PrizesView prizesView;
	
	public PrizeClickListener(PrizesView prizesView) {
		this.prizesView = prizesView;
	}

	public void onClick(View v) {
		// The tag must be a Gift. Another type throws ClassCastException, and a missing tag throws
		// NullPointerException at gift.lottery_medal.
		Gift gift = (Gift) v.getTag();
		// The negative button, labelled continue, goes on with the lottery; the positive button,
		// labelled back, only closes.
		new AlertDialog.Builder(this.prizesView.game)
				.setTitle("抽奖提示")
				.setMessage("抽奖需要消耗" + gift.lottery_medal + "块金牌")
				.setNegativeButton("继续", new PrizeConfirmListener(this, gift))
				.setPositiveButton("返回", new PrizeCancelListener(this))
				.create().show();
	}
}
