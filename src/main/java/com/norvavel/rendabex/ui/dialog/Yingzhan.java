package com.norvavel.rendabex.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.rendabex.sdk.BattleConfirmListener;

/**
 * 应战 dialog: shows the battle and, confirmed, joins it.
 */
public class Yingzhan {

	private static Yingzhan instance = new Yingzhan();

	private Activity context;

	private Yingzhan() {
	}

	public static synchronized Yingzhan getInstance(Activity context, Handler handler) {
		instance.context = context;
		return instance;
	}

	public static Activity getContext(Yingzhan dialog) {
		return dialog.context;
	}

	public void show(BattleInfo battle, String from, PreCheck check) {
		new AlertDialog.Builder(context)
				.setTitle("应战")
				.setMessage(battle.battleTitle + "\n" + battle.nickname + " 向你下了战书, 赌注: " + battle.bet)
				.setPositiveButton("应战", new BattleConfirmListener(this, battle, from, check))
				.setNegativeButton("返回", null)
				.create().show();
	}
}
