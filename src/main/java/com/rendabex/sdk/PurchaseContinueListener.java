/*
 * Handles the continue button of a purchase dialog. It closes the dialog, marks a payment as under
 * way on the service, and sets the shared SMS counters on Apis. It then starts the billing through
 * service.runWithDialog with a progress text. BillingTask receives the activity and the count, and
 * BillingResultHandler receives the success and failure callbacks.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.utils.AndroidUtil;

/**
 * The "继续" button of the purchase dialog: pays by SIM in the background, as startGameWithRound
 * does, and expects the number of SMS the dialog announced.
 */
public class PurchaseContinueListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int count;
    private final ConfirmCallback successCallback;
    private final DismissCallback failureCallback;
    final GameHallServiceImpl service;

    public PurchaseContinueListener(GameHallServiceImpl param, Activity activity, int count,
                                    ConfirmCallback successCallback, DismissCallback failureCallback) {
        service = param;
        this.activity = activity;
        this.count = count;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        service.payInProgress = true;
        // When canSendSms is false, nothing further happens here: no counters are set, no task
        // starts and neither callback is called.
        if (AndroidUtil.canSendSms(activity)) {
            // The SMS receiver completes once it has seen this many sent-results.
            Apis.smscount = GameHallServiceImpl.getSmsCountFor(service);
            // Both counters are static fields on Apis, so they are set before the billing task
            // starts.
            Apis.smsdialogtype = 1;
            service.runWithDialog(activity, "短信发送中...", new BillingTask(this, activity, count),
                    new BillingResultHandler(this, successCallback, failureCallback), false);
        }
    }
}
