/*
 * Reports the outcome of an SMS billing task. False shows a short toast and calls the dismiss
 * callback; true calls the confirm callback. Either callback may be null.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

class SmsResultCallback implements GameHallServiceImpl.ResultCallback<Boolean> {

    private final Activity activity;
    private final ConfirmCallback successCallback;
    private final DismissCallback failureCallback;
    final SmsConfirmClickListener owner;

    SmsResultCallback(SmsConfirmClickListener owner, ConfirmCallback successCallback, Activity param1,
                      DismissCallback failureCallback3) {
        this.owner = owner;
        this.successCallback = successCallback;
        activity = param1;
        failureCallback = failureCallback3;
    }

    @Override
    public void onResult(Boolean result) {
        if (!result.booleanValue()) {
            // The 0 duration is Toast.LENGTH_SHORT. The task created by SmsConfirmClickListener
            // returns its fixed finished flag, so that flag, not the send outcomes, picks this
            // branch.
            Toast.makeText(activity, "\u77ed\u4fe1\u8ba1\u8d39\u672a\u5b8c\u6210, \u65e0\u6cd5\u8fdb\u884cPK\u6e38\u620f...", 0).show();
            if (failureCallback != null)
                failureCallback.onDismissed();
        } else if (successCallback != null) {
            successCallback.onConfirmed();
        }
    }
}
