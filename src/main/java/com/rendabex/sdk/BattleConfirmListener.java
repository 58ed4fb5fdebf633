/*
 * Handles the confirm button of a battle prompt by closing the clicked dialog and then asking the
 * game hall service to start the battle. The battle info, payload and pre-check it passes were
 * captured when the listener was built.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.dialog.Yingzhan;

public class BattleConfirmListener implements DialogInterface.OnClickListener {
	final Yingzhan dialog;
	private final BattleInfo battleInfo;
	private final String payload;
	private final PreCheck check;

	public BattleConfirmListener(Yingzhan yingzhan, BattleInfo info,
			String payload, PreCheck preCheck) {
		this.dialog = yingzhan;
		this.battleInfo = info;
		this.payload = payload;
		this.check = preCheck;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter shadows the field. The clicked dialog is cancelled here, while the
		// Yingzhan held in this.dialog only supplies the context for startBattle.
		dialog.cancel();
		Apis.getInstance()
				.getGamehallService()
				.startBattle(Yingzhan.getContext(this.dialog),
						this.battleInfo, this.payload, this.check);
	}
}
