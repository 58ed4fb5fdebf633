/*
 * Forwards a dialog dismissal to the optional dismiss callback but stays silent while the
 * service's payInProgress flag is true. It behaves the same as DismissCallbackListener.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

public class PromptDismissListener implements DialogInterface.OnDismissListener {

    private final DismissCallback listener;
    final GameHallServiceImpl service;

    public PromptDismissListener(GameHallServiceImpl param, DismissCallback param1) {
        service = param;
        listener = param1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!service.payInProgress && listener != null) {
            listener.onDismissed();
        }
    }
}
