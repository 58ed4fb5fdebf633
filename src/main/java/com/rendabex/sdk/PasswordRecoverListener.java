/*
 * Handles the recover-password click. It starts a countdown on the code button, then runs
 * PasswordRecoverTask under a "recovering password" progress label, with PasswordRecoverCallback
 * reporting the result.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.TextView;

import com.norvavel.rendabex.ui.ULEExchangeView;

public class PasswordRecoverListener implements View.OnClickListener {
	final ULEExchangeView exchangeView;
	private final TextView codeButton;
	private final MailCardAccount info;

	public PasswordRecoverListener(ULEExchangeView exchangeView, TextView codeButton,
			MailCardAccount info) {
		this.exchangeView = exchangeView;
		this.codeButton = codeButton;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The countdown is started before the request, so the button is occupied by the countdown
		// while the reset is in flight.
		this.exchangeView.new CountdownTask(this.codeButton, 60).execute();
		this.exchangeView.runTask("正在找回密码", new PasswordRecoverTask(this,
				this.info), new PasswordRecoverCallback(this));
	}
}
