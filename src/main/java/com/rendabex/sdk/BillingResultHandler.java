/*
 * Holds a PurchaseContinueListener reference that the result handling never reads. It sends true
 * to the confirm callback and false to the dismiss callback.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

class BillingResultHandler implements GameHallServiceImpl.ResultCallback<Boolean> {

    private final ConfirmCallback successCallback;
    private final DismissCallback failureCallback;
    final PurchaseContinueListener owner;

    BillingResultHandler(PurchaseContinueListener owner, ConfirmCallback param1, DismissCallback param2) {
        this.owner = owner;
        successCallback = param1;
        failureCallback = param2;
    }

    @Override
    public void onResult(Boolean result) {
        // A null Boolean fails on unboxing here. A null callback on the taken branch makes the
        // result a no-op.
        if (result) {
            if (successCallback != null) {
                successCallback.onConfirmed();
            }
        } else if (failureCallback != null) {
            failureCallback.onDismissed();
        }
    }
}
