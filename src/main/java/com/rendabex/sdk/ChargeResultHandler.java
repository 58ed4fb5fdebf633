/*
 * Forwards the Unicom single-play upload result to the shared SingleScoreResultHandler logic,
 * without the two optional arguments.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Result of a single-play score upload on the Unicom path. Owed SMS are prompted for; an accepted
 * score opens the hall on the standings; a failure is toasted.
 */
public class ChargeResultHandler implements GameHallServiceImpl.ResultCallback<GameHallServiceImpl.ResultHolder> {

    private final Activity activity;
    final GameHallServiceImpl service;

    public ChargeResultHandler(GameHallServiceImpl param, Activity activity) {
        service = param;
        this.activity = activity;
    }

    @Override
    public void onResult(GameHallServiceImpl.ResultHolder result) {
        SingleScoreResultHandler.show(service, activity, result, null, null);
    }
}
