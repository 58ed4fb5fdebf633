/*
 * On dialog dismissal, calls the supplied callback only when the service's payInProgress flag is
 * false and a callback was given.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

public class DismissCallbackListener implements DialogInterface.OnDismissListener {

    private final DismissCallback listener;
    final GameHallServiceImpl service;

    public DismissCallbackListener(GameHallServiceImpl param, DismissCallback param1) {
        service = param;
        listener = param1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is read at dismiss time, so whatever set it before then decides whether the
        // callback fires.
        if (!service.payInProgress && listener != null) {
            listener.onDismissed();
        }
    }
}
