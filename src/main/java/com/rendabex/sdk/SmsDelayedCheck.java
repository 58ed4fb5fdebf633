/*
 * Timeout path for SIM billing. If the payment is still open, run() unregisters the SMS result
 * receiver, closes the service's progress dialog and reports the outcome to onPayFinish. It then
 * resets the shared Apis state for the next payment.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runs 20 s after the last billing SMS. If the sent-results have not all come in by then, it ends
 * the payment with what the receiver has seen so far, as SmsResultReceiver does when complete.
 */
public class SmsDelayedCheck implements Runnable {

    private final Activity activity;
    final GameHallServiceImpl service;

    public SmsDelayedCheck(GameHallServiceImpl param, Activity activity) {
        service = param;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The receiver resets smscount to 0 once it has finished the payment.
        if (Apis.smscount == 0) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
        // registered. Catching it lets the cleanup below still run.
        try {
            activity.unregisterReceiver(Apis.sendMessage1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (GameHallServiceImpl.dialog != null) {
            GameHallServiceImpl.dialog.dismiss();
            GameHallServiceImpl.dialog = null;
        }
        if (Apis.onPayFinish != null) {
            // Reports issuccess as it stands at this moment, which may reflect only some of the
            // sent-results.
            Apis.onPayFinish.onPayFinish(Apis.issuccess);
        }
        if (!Apis.issuccess) {
            Toast.makeText(activity, "请在下次被询问时选择\"允许\"。", Toast.LENGTH_LONG).show();
        }
        // After these resets smscount is 0, so a later run of this check returns at once.
        Apis.onPayFinish = null;
        Apis.smscount = 0;
        Apis.cursms = 0;
        Apis.issuccess = false;
        Apis.smsdialogtype = 0;
    }
}
