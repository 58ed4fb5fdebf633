/*
 * On click, switches the profile view to the profile edit view with the flag false and the same
 * User object it was given, so the edit form starts from that object's current values.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.ProfileEditView;
import com.norvavel.rendabex.ui.ProfileView;

public class OpenProfileEditListener implements View.OnClickListener {

	final ProfileView profileView;
	private final User user;

	public OpenProfileEditListener(ProfileView profileView, User user) {
		this.profileView = profileView;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		this.profileView.switchToView(ProfileEditView.class, false, user);
	}
}
