/*
 * Stores every argument of one handleBattleWinFor call when built and replays them when the dialog
 * button is pressed, so the flow can pause on the dialog and then go on with the same game key,
 * members, payload and pre-check.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.cmds.PreCheck;

import java.util.List;

/**
 * The "继续" button of the challenge dialog; it goes on as BattleClickListener does for the SMS row.
 */
public class SubmitRetryListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String gameKey;
    private final List members;
    private final DoneCallback callback;
    private final String payload;
    private final PreCheck preCheck;
    /**
     * Unlike the other fields this one is package-visible; it goes in as the first argument of the
     * static call.
     */
    final GameHallServiceImpl service;

    public SubmitRetryListener(GameHallServiceImpl service, Activity activity, String gameKey, List members,
                               DoneCallback callback, String payload, PreCheck preCheck) {
        this.service = service;
        this.activity = activity;
        this.gameKey = gameKey;
        this.members = members;
        this.callback = callback;
        this.payload = payload;
        this.preCheck = preCheck;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dialog and which are ignored, so any button given this listener makes the same call with
        // the values captured at construction.
        GameHallServiceImpl.handleBattleWinFor(service, activity, gameKey, members, callback, payload, preCheck);
    }
}
