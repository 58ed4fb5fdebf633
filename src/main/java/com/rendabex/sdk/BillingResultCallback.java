/*
 * Routes a Boolean billing result to one of two optional callbacks. True calls the confirm
 * callback and false calls the dismiss callback. If the callback for the taken branch is null,
 * nothing happens.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

public class BillingResultCallback implements GameHallServiceImpl.ResultCallback<Boolean> {

   private final ConfirmCallback successCallback;
   private final DismissCallback failureCallback;
   final GameHallServiceImpl service;

   public BillingResultCallback(GameHallServiceImpl param, ConfirmCallback param1, DismissCallback param2) {
       service = param;
       successCallback = param1;
       failureCallback = param2;
   }

   @Override
   public void onResult(Boolean result) {
       // The result is unboxed here, so callers must deliver a non-null Boolean or this line
       // throws NullPointerException.
       if (result) {
           if (successCallback != null) {
               successCallback.onConfirmed();
           }
       } else if (failureCallback != null) {
           failureCallback.onDismissed();
       }
   }
}
