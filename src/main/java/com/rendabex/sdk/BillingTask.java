package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runs SIM billing through the owner's service with the fixed last argument 3. It always returns
 * true, so only the success path follows.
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
        GameHallServiceImpl.payBySimFor(owner.service, activity, amount, 3);
        return true;
    }
}
