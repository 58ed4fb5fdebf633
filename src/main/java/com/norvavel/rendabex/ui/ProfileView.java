/*
 * Shows one player's profile as a new flipper page built from the User passed in. It keeps that
 * User so the 充豆 button can hand it on. The edit button gets its own listener, while 充豆 clicks
 * reach onClick here.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.User;
import com.rendabex.sdk.OpenProfileEditListener;

/**
 * 个人资料 (p05): the player's data; "编辑" opens the edit page in its place, "充豆" the charge page.
 */
public class ProfileView extends AbsView implements View.OnClickListener {

	/**
	 * Single instance. getInstance replaces its game and flipper on every call, so every holder of
	 * it sees the latest pair.
	 */
	private static ProfileView VIEW = new ProfileView();

	private User user;

	private ProfileView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized ProfileView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * A pushed page opened with no server answering gets null, and shows the failure message that
	 * p01 shows.
	 */
	public void showProfile(User user) {
		// Returns before resetView and before anything is added to the flipper.
		if (user == null) {
			showMessage("获取个人资料失败, 请重试!");
			return;
		}
		// Kept for onClick, which passes this same user on to the charge page.
		this.user = user;
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("个人资料"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText("昵称: " + user.nickname));
		content.addView(createText("等级: " + user.level + " " + user.levelName));
		content.addView(createText("金牌数: " + user.medals));
		content.addView(createText("总积分: " + user.score));
		// The tom豆 line prints user.rank.
		content.addView(createText("tom豆: " + user.rank));
		content.addView(createText("手机号: " + user.mobile));
		content.addView(createText("年龄: " + user.age));
		content.addView(createText("性别: " + user.getSex()));
		content.addView(createText("住址: " + user.address));
		content.addView(createText("QQ号: " + user.qq));
		content.addView(createButton(" 编  辑 ", new OpenProfileEditListener(this, user)));
		content.addView(createButton(" 充  豆 ", this));
		// The new root is added to the flipper and showNext then flips forward.
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public void onClick(View v) {
		// Only the 充豆 button uses this view as its listener, so every click here goes to
		// GoldExchangeView with the flag true and the stored user.
		switchToView(GoldExchangeView.class, true, user);
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p05";
	}
}
