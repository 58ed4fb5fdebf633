/*
 * Tells the user whether the card password reset worked, using an alert on the exchange view's
 * game context.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.ui.AbsView;

class PasswordRecoverCallback implements AbsView.Callback<Boolean> {
	final PasswordRecoverListener owner;

	PasswordRecoverCallback(PasswordRecoverListener listener) {
		this.owner = listener;
	}

	@Override
	public void onResult(Boolean result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.owner.exchangeView.game);
		AlertDialog alert = builder.create();
		// Only an explicit false counts as failure. A null result falls through to the success
		// message.
		if (result != null && result.booleanValue() == false) {
			alert.setTitle("密码找回失败");
			alert.setMessage("很抱歉，密码找回失败，请重试！");
		} else {
			alert.setTitle("密码找回成功");
			alert.setMessage("恭喜您！密码找回成功,请注意查收短信");
		}
		alert.setButton("确定", new PasswordRecoverDialogListener(this));
		alert.show();
	}
}
