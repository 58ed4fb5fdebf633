/*
 * Asks the user to confirm a bean charge and hands the confirmed charge to ChargeConfirmListener.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.GoldExchangeView;

/**
 * 充豆确认框 of GoldExchangeView: "确定" charges the type (ChargeService.TYPE_*) for the user, "取消" closes.
 */
public class ChargePrompt {
	final GoldExchangeView view;
	private final int type;
	private final User user;

	public ChargePrompt(GoldExchangeView view, int type, User user) {
		this.view = view;
		this.type = type;
		this.user = user;
	}

	public void show() {
		// The dialog is built on the view's game activity.
		new AlertDialog.Builder(view.game)
				.setTitle("充豆提示")
				.setMessage("确定充值" + Apis.getInstance().getChargeService().getAmount(type) + "豆?")
				.setPositiveButton("确定", new ChargeConfirmListener(this, type, user))
				.setNegativeButton("取消", new EmptyClickListener(this))
				.create().show();
	}
}
