/*
 * Callback for the profile load. A null User shows a retry message; otherwise ProfileView opens
 * with the user.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.ProfileView;

public class MainProfileShowHandler implements AbsView.Callback<User>
{
	final MainView owner;

	public MainProfileShowHandler(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(User data)
	{
		if (data == null)
		{	
			owner.showMessage("获取个人资料失败, 请重试!");
		} else {
			owner.switchToView(ProfileView.class, true, data);
		}
	}

}
