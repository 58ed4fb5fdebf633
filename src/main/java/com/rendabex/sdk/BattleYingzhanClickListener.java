/*
 * Opens the challenge-accept dialog for one battle when clicked: the click runs a battle pre-check
 * through the game hall service, then shows the dialog singleton with the battle, the code "c08"
 * and that pre-check.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.PreCheck;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.ui.ReceiverDetailView;
import com.norvavel.rendabex.ui.dialog.Yingzhan;

public class BattleYingzhanClickListener implements View.OnClickListener {

	private final BattleInfo battleInfo;
	final ReceiverDetailView receiverDetailView;
	
	public BattleYingzhanClickListener(ReceiverDetailView receiverDetailView,
			BattleInfo battleInfo) {
		this.receiverDetailView = receiverDetailView;
		this.battleInfo = battleInfo;
	}

	@Override
	public void onClick(View v) {
		// checkBattle returns its result directly, so the check is done before the dialog is built
		// from the detail view's game and handler.
		PreCheck preCheck = Apis.getInstance().getGamehallService().checkBattle(2, 1);
		Yingzhan.getInstance(receiverDetailView.game, receiverDetailView.game.handler)
			.show(battleInfo, "c08", preCheck);
	}
}
