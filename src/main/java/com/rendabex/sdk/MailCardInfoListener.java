package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.PrizesView;
import com.norvavel.rendabex.ui.ULEExchangeView;

/**
 * Handles the loaded mail card account before the mail card exchange view can open.
 */
public class MailCardInfoListener implements AbsView.Callback<MailCardAccount> {
	
	final PrizesView prizesView;
	
	public MailCardInfoListener(PrizesView prizesView) {
		this.prizesView = prizesView;
	}

	@Override
	public void onResult(MailCardAccount data) {
		// A null account or a blank card id means not a member, so a dialog is shown instead of
		// the exchange view.
		if (data == null || data.getCardId() == null
				|| data.getCardId().trim().length() == 0) {
			AlertDialog dialog = new AlertDialog.Builder(prizesView.game).create();
			dialog.setButton("继续", new MailCardDialogListener(this));
			dialog.setTitle("金牌兑换失败");
			dialog.setMessage("您尚未成为我们的会员, 请先激活游戏或充值星豆!");
			dialog.show();
		} else {
			if (data.isSucceed()) {
				this.prizesView.switchToView(ULEExchangeView.class, true, data);
			} else {
				this.prizesView.showToast("很抱歉, 获取邮乐卡信息失败, 请重试!");
			}
		}
	}
}
