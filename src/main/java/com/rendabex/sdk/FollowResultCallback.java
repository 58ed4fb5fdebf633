/*
 * Applies the outcome of a FollowTask on the UI. On success it flips the user's friend flag and
 * relabels the follow button to match. On failure it only shows a toast.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.UserView;

public class FollowResultCallback implements AbsView.Callback<Boolean> {
	final UserView userView;
	private final User user;

	public FollowResultCallback(UserView view, User other) {
		this.userView = view;
		this.user = other;
	}

	@Override
	public void onResult(Boolean result) {
		if (result.booleanValue()) {
			this.userView.showToast("操作成功");
			// The flag is read here in the same state FollowTask read it, since the task itself
			// never changes it. Toggling it keeps the next click choosing the opposite call.
			if (this.user.friend == true) {
				this.user.friend = false;
				UserView.getFollowButton(this.userView).setText("关注");
			} else {
				this.user.friend = true;
				UserView.getFollowButton(this.userView).setText("取消关注");
			}
		} else {
			this.userView.showToast("操作失败");
		}
	}
}
