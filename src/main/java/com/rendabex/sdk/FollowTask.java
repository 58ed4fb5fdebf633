/*
 * Background work for the follow button: it follows or unfollows the user by uid depending on the
 * current friend flag. It returns whether the service call succeeded.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.UserView;

public class FollowTask implements AbsView.Task<Boolean> {
	final UserView userView;
	private final User user;

	public FollowTask(UserView view, User other) {
		this.userView = view;
		this.user = other;
	}

	@Override
	public Boolean call() {
		boolean flag = true;
		// When the user is already a friend, the click means unfollow; otherwise it means follow.
		if (this.user.friend == true) {
			flag = Apis.getInstance().getUserService()
					.unfollowUser(this.user.uid);
		} else {
			flag = Apis.getInstance().getUserService()
					.followUser(this.user.uid);
		}
		return Boolean.valueOf(flag);
	}
}
