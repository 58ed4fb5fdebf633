package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runs SIM billing through the owner's service with the fixed last argument 3. It answers false
 * when the daily limit stopped the SMS or a send failed.
 */
class BillingTask implements GameHallServiceImpl.BackgroundTask<Boolean> {

    private final Activity activity;
    final PurchaseContinueListener owner;
    private final int amount;

    BillingTask(PurchaseContinueListener owner, Activity activity, int amount) {
        this.owner = owner;
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public Boolean call() {
        return GameHallServiceImpl.payBySimFor(owner.service, activity, amount, 3);
    }
}
