/*
 * Confirmation callback that opens a binding dialog on the MainView reached through the click
 * listener. The dialog has one continue button that dismisses it.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

class PrizeBindCallback implements ConfirmCallback
{
	final MainPrizeClickListener owner;

	PrizeBindCallback(MainPrizeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirmed()
	{
		AlertDialog dialog = new AlertDialog.Builder(owner.owner.game)
				.setTitle("正在绑定")
				.setMessage("\"对战大厅\"可查看送你的豆!\n\n\n豆不是万能的,没有豆是万万不能的!")
				.create();
		// This older setButton form places the button in the positive slot.
		dialog.setButton("继续", new PrizeBindDismissListener(this));
		dialog.show();
	}

}
