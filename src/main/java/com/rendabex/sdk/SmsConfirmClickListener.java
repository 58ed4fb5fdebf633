/*
 * Positive-button handler for an SMS billing prompt. It cancels the prompt and marks the service
 * as paying. If the device can send SMS, it runs an SmsSendTask behind a service dialog, and an
 * SmsResultCallback reports the outcome to the confirm or dismiss callback.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.norvavel.rendabex.utils.AndroidUtil;

public class SmsConfirmClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final boolean finished;
    private final DismissCallback failureCallback;
    private final String content;
    private final String phone;
    private final int smsCount;
    private final int smsType;
    private final ConfirmCallback successCallback;
    final GameHallServiceImpl service;

    public SmsConfirmClickListener(GameHallServiceImpl param, Activity p3, String phone, int smsCount,
            int smsType, String content, boolean finished, ConfirmCallback successCallback,
            DismissCallback failureCallback) {
        service = param;
        activity = p3;
        this.phone = phone;
        this.smsCount = smsCount;
        this.smsType = smsType;
        this.content = content;
        this.finished = finished;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // If canSendSms returns false, the flag stays true and neither callback is called, so the
        // caller hears nothing back from this click.
        service.payInProgress = true;
        if (AndroidUtil.canSendSms(activity)) {
            // smsdialogtype is a static field on Apis, so setting it to 1 is seen by every reader
            // of that field, not only this task.
            Apis.smsdialogtype = 1;
            // The phone string goes to runWithDialog, content becomes the task's cmdId, and
            // finished becomes the Boolean the task returns after all sends.
            service.runWithDialog(activity, phone, new SmsSendTask(this, smsCount, smsType, activity, content, finished),
                    new SmsResultCallback(this, successCallback, activity, failureCallback), false);
        }
    }
}
