/*
 * Background call that asks the game hall service to reset the card password for the account's
 * mobile number. It returns the service's Boolean.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class PasswordRecoverTask implements AbsView.Task<Boolean> {
	final PasswordRecoverListener owner;
	private final MailCardAccount info;

	PasswordRecoverTask(PasswordRecoverListener listener,
			MailCardAccount info) {
		this.owner = listener;
		this.info = info;
	}

	@Override
	public Boolean call() {
		return Apis.getInstance().getGamehallService()
				.resetCardPassword(this.info.getMobile());
	}
}
