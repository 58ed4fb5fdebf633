/*
 * Records the activation and starts the game once the activation SMS has been confirmed.
 */
package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.apis.SystemConst;

/**
 * After the activation SMS, records the game as activated and starts it.
 */
public class ActivationSuccessAction implements ConfirmCallback {

    private final Activity activity;
    final GameHallServiceImpl service;

    public ActivationSuccessAction(GameHallServiceImpl param, Activity activity) {
        service = param;
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        // commit writes synchronously, so the activated flag is stored before the game starts.
        // Mode 0 is MODE_PRIVATE.
        GameHallServiceImpl.getContextFor(service).getSharedPreferences(SystemConst.PREF_GAMENAME, 0).edit()
                .putBoolean(SystemConst.PREF_ACTIVATE, true).commit();
        GameHallServiceImpl.startGameFor(service, activity);
    }
}
