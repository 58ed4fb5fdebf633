/*
 * Handles the confirm button of an SMS purchase dialog. It cancels the dialog, then, if the
 * activity can send SMS, hands runWithDialog on the hall service an SmsSendTask and an
 * SmsResultCallback built from the stored price, amount, label and callbacks. The fields repeat
 * the superclass arguments so that this class can build those objects itself.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.utils.AndroidUtil;

public class ConfirmClickListener extends SmsConfirmClickListener {
    final GameHallServiceImpl hallService;
    private final Activity activity;
    private final String gameCode;
    private final int price;
    private final int amount;
    private final String label;
    private final boolean forceRefresh;
    private final ConfirmCallback onSuccess;
    private final DismissCallback onFailure;

    public ConfirmClickListener(GameHallServiceImpl hallService, Activity activity, String gameCode, int price, int amount, String label, boolean forceRefresh, ConfirmCallback onSuccess, DismissCallback onFailure) {
        super(hallService, activity, gameCode, price, amount, label, forceRefresh, onSuccess, onFailure);
        this.hallService = hallService;
        this.activity = activity;
        this.gameCode = gameCode;
        this.price = price;
        this.amount = amount;
        this.label = label;
        this.forceRefresh = forceRefresh;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is cancelled before the check, so it closes even when SMS cannot be sent; in
        // that case nothing more runs and neither callback is called.
        dialogInterface.cancel();
        if (AndroidUtil.canSendSms(this.activity)) {
            this.hallService.runWithDialog(this.activity, this.gameCode, new SmsSendTask(this, this.price, this.amount, this.activity, this.label, this.forceRefresh), new SmsResultCallback(this, this.onSuccess, this.activity, this.onFailure), false);
        }
    }

}
