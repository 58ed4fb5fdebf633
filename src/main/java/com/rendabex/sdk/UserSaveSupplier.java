/*
 * Task run by the profile edit view to save the user through the user service; call() returns that
 * service's Boolean as it comes, and UserSaveCallback receives it.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;

class UserSaveSupplier implements AbsView.Task<Boolean> {

	private final User user;
	final ProfileSaveClickListener saveListener;

	UserSaveSupplier(ProfileSaveClickListener saveListener, User user) {
		this.saveListener = saveListener;
		this.user = user;
	}

	@Override
	public Boolean call() {
		return Apis.getInstance().getUserService().updateUser(this.user);
	}
}
