/*
 * Handles the save result from UserSaveSupplier on the profile edit view: true shows a success
 * toast and switches to the profile view with the saved user, and false shows a failure toast and
 * stays on the form.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.ProfileView;

class UserSaveCallback implements AbsView.Callback<Boolean> {

	final ProfileSaveClickListener saveListener;
	private final User user;

	UserSaveCallback(ProfileSaveClickListener saveListener, User user) {
		this.saveListener = saveListener;
		this.user = user;
	}

	@Override
	public void onResult(Boolean saved) {
		if (saved) {
			this.saveListener.profileEditView.showToast("更新个人信息成功");
			// The user passed on is the object the save listener already filled from the form.
			this.saveListener.profileEditView.switchToView(ProfileView.class,
					false, this.user);
		} else {
			this.saveListener.profileEditView.showToast("更新个人信息失败");
		}
	}
}
