/*
 * Toast needs a thread with a Looper, so this is a Runnable that can be posted there. Its context
 * comes from the service through getContextFor rather than from an activity.
 */
package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runnable that shows a short toast when a billing SMS could not be sent.
 */
public class PaymentFailedToast implements Runnable {

    final GameHallServiceImpl service;

    public PaymentFailedToast(GameHallServiceImpl param) {
        service = param;
    }

    @Override
    public void run() {
        Toast.makeText(GameHallServiceImpl.getContextFor(service), "短信发送失败！", Toast.LENGTH_SHORT).show();
    }
}
