/*
 * On click, switches the profile edit view back to the profile view with the flag false, the
 * reverse of OpenProfileEditListener; the User object is passed as is, so the view shows it as it
 * stands at click time.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.ProfileEditView;
import com.norvavel.rendabex.ui.ProfileView;

public class OpenProfileViewListener implements View.OnClickListener {

	final ProfileEditView profileEditView;
	private final User user;

	public OpenProfileViewListener(ProfileEditView profileEditView, User user) {
		this.profileEditView = profileEditView;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		this.profileEditView.switchToView(ProfileView.class,
				false, user);
	}
}
