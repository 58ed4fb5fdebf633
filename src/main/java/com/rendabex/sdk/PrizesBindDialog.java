/*
 * Confirmation callback for PrizesView that opens the same binding dialog text as
 * PrizeBindCallback. Its continue button uses a DismissDialogListener to close the dialog.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.ui.PrizesView;

public class PrizesBindDialog implements ConfirmCallback
{
	final PrizesView view;

	public PrizesBindDialog(PrizesView view) {
		this.view = view;
	}

	@Override
	public void onConfirmed()
	{
		AlertDialog dialog = new AlertDialog.Builder(view.game)
				.setTitle("正在绑定")
				.setMessage("\"对战大厅\"可查看送你的豆!\n\n\n豆不是万能的,没有豆是万万不能的!").create();
		dialog.setButton("继续", new DismissDialogListener(this));
		dialog.show();
	}

}
