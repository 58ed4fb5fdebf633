/*
 * Shows a dialog for one battle: a text block with title, sender, bet, players and state, then a
 * 马上应战 row and 应战/返回 buttons. The row and the positive button get listeners built from the same
 * battle, from and check, while 返回 has none. The single instance keeps only the Activity passed to
 * the last getInstance call, and every later show uses it.
 */
package com.norvavel.rendabex.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.Global;
import com.rendabex.sdk.AcceptBattleClickListener;
import com.rendabex.sdk.BattleConfirmListener;

/**
 * 应战 dialog: shows the battle; its 马上应战 row or the 应战 button joins it.
 */
public class Yingzhan {

	private static Yingzhan instance = new Yingzhan();

	private Activity context;

	private Yingzhan() {
	}

	/**
	 * handler is not stored; only context is replaced.
	 */
	public static synchronized Yingzhan getInstance(Activity context, Handler handler) {
		instance.context = context;
		return instance;
	}

	/**
	 * Static accessor that hands a Yingzhan's Activity to other code.
	 */
	public static Activity getContext(Yingzhan dialog) {
		return dialog.context;
	}

	public void show(BattleInfo battle, String from, PreCheck check) {
		// context must have been set through getInstance before show, since every view and the
		// dialog builder use it.
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, Global.PADDING_GLOBAL, Global.PADDING_GLOBAL);
		TextView text = new TextView(context);
		text.setText(battle.battleTitle + "\n" + battle.nickname + " 向你下了战书, 赌注: " + battle.bet
				+ "\n人数: " + battle.joinedCount + "/" + battle.maxPlayers + "  剩余时间: " + battle.battleState);
		text.setTextSize(18);
		view.addView(text);
		TextView accept = new TextView(context);
		accept.setText("马上应战 >");
		accept.setTextColor(Global.DIALOG_TEXT_COLOR);
		accept.setTextSize(20);
		accept.setPadding(0, Global.PADDING_GLOBAL, 0, 0);
		accept.setOnClickListener(new AcceptBattleClickListener(this, battle, from, check));
		view.addView(accept);
		new AlertDialog.Builder(context)
				.setTitle("应战")
				.setView(view)
				.setPositiveButton("应战", new BattleConfirmListener(this, battle, from, check))
				.setNegativeButton("返回", null)
				.create().show();
	}
}
