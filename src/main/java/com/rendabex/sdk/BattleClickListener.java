/*
 * Click handler that captures everything needed to settle a battle result. On click it passes
 * those values unchanged, with the owning service, to GameHallServiceImpl.handleBattleWinFor.
 * Every value is fixed at construction, so each listener stays bound to one battle, one member
 * list and one callback.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.view.View;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;

import java.util.List;

public class BattleClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String battleId;
    private final DoneCallback callback;
    private final List members;
    private final String payload;
    private final PreCheck preCheck;
    final GameHallServiceImpl service;

    public BattleClickListener(GameHallServiceImpl service, Activity activity, String battleId, List members, DoneCallback callback, String payload, PreCheck preCheck) {
        this.service = service;
        this.activity = activity;
        this.battleId = battleId;
        this.members = members;
        this.callback = callback;
        this.payload = payload;
        this.preCheck = preCheck;
    }

    @Override
    public void onClick(View view) {
        GameHallServiceImpl.handleBattleWinFor(service, activity, battleId, members, callback, payload, preCheck);
    }
}
