package com.rendabex.sdk;

import android.app.Activity;
import android.view.View;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;

import java.util.List;

/**
 * Captures every argument for handleBattleWin at creation, so a click runs it with those values.
 * The raw members list is passed through as given.
 */
public class BattleClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String battleId;
    private final DoneCallback callback;
    private final List members;
    private final String name;
    private final PreCheck preCheck;
    final GameHallServiceImpl service;

    public BattleClickListener(GameHallServiceImpl param, Activity param1, String param2, List p4, DoneCallback param3, String p6, PreCheck p7) {
        service = param;
        activity = param1;
        battleId = param2;
        members = p4;
        callback = param3;
        name = p6;
        preCheck = p7;
    }

    @Override
    public void onClick(View view) {
        GameHallServiceImpl.handleBattleWinFor(service, activity, battleId, members, callback, name, preCheck);
    }
}
