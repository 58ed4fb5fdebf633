/*
 * Shows another player's nickname, gender and level, with one button whose label follows
 * user.friend. Clicks on that button reach onClick, which runs FollowTask with a
 * FollowResultCallback for the stored user through game.runAsyncTask. The button is kept in
 * followButton and exposed through a static getter, so other code can reach the current page's
 * button.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.User;
import com.rendabex.sdk.FollowResultCallback;
import com.rendabex.sdk.FollowTask;

/**
 * 玩家: another player as the standings give him (name, gender, level); the button follows or unfollows the player.
 */
public class UserView extends AbsView implements View.OnClickListener {

	private static UserView VIEW = new UserView();

	private TextView followButton;
	private User user;

	private UserView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized UserView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public static TextView getFollowButton(UserView view) {
		return view.followButton;
	}

	public void showUser(User user) {
		// Stored for onClick; a later showUser replaces it.
		this.user = user;
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("玩家"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText("昵称: " + user.nickname));
		content.addView(createText("性别: " + user.getSex()));
		content.addView(createText("等级: " + user.level));
		// A friend shows 取消关注, anyone else shows 关注.
		followButton = createButton(user.friend ? "取消关注" : "关注", this);
		content.addView(followButton);
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public void onClick(View v) {
		// Task and callback are both built with this view and the user last shown.
		game.runAsyncTask(new FollowTask(this, user), new FollowResultCallback(this, user));
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
