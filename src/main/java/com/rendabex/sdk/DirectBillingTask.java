package com.rendabex.sdk;

import android.app.Activity;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runs SIM billing for amount with the fixed last argument 3. It answers false when the daily
 * limit stopped the SMS or a send failed.
 */
public class DirectBillingTask implements GameHallServiceImpl.BackgroundTask<Boolean> {
   private final int amount;
   private final Activity activity;
   final GameHallServiceImpl service;

   public DirectBillingTask(GameHallServiceImpl param, Activity param1, int param2) {
       service = param;
       activity = param1;
       amount = param2;
   }

   @Override
   public Boolean call() {
       return GameHallServiceImpl.payBySimFor(service, activity, amount, 3);
   }
}
