package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.User;
import com.rendabex.sdk.InviteViewEmptyCallback;
import com.rendabex.sdk.ScoreRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战 (p02): the players the player may challenge; the checked ones get a challenge.
 */
public class InviteView extends AbsView implements View.OnClickListener {

	private static InviteView VIEW = new InviteView();

	private static int currentPage = 0;
	/** Where the list was opened from (c07 hall); passed on with the challenge. */
	private static String entryCode = "c07";

	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	private InviteView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized InviteView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public static int getCurrentPage() {
		return currentPage;
	}

	public static void setEntryCode(String code) {
		entryCode = code;
	}

	public void showInvites(ScoreRequest request, int page) {
		currentPage = page;
		resetView();
		checkBoxes.clear();
		LinearLayout root = createLayout(-1, -1, LinearLayout.VERTICAL);
		root.addView(createTitleView("挑战"));
		LinearLayout content = createContentLayout(root);
		content.addView(createText("选择要挑战的玩家:"));
		for (User user : request.invites != null ? request.invites : new ArrayList<User>()) {
			CheckBox box = new CheckBox(game);
			box.setText(user.phone + "  " + user.getSex() + "  金牌: " + user.level);
			box.setTag(user.remark);
			checkBoxes.add(box);
			content.addView(box);
		}
		content.addView(createButton(" 下 战 书 ", this));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public void onClick(View v) {
		List<String> uids = new ArrayList<String>();
		for (CheckBox box : checkBoxes) {
			if (box.isChecked()) {
				uids.add((String) box.getTag());
			}
		}
		if (uids.size() == 0) {
			showToast("请选择要挑战的玩家");
		} else {
			challenge(uids, new InviteViewEmptyCallback(this), entryCode);
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p02";
	}
}
