package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class PasswordRecoverTask implements AbsView.Task<Boolean> {
	final PasswordRecoverListener owner;
	private final UserProfile info;

	PasswordRecoverTask(PasswordRecoverListener listener,
			UserProfile profile) {
		this.owner = listener;
		this.info = profile;
	}

	@Override
	public Boolean call() {
		Boolean flag = Apis.getInstance().getGamehallService()
				.resetCardPassword(this.info.getTitle());
		return flag;
	}
}
