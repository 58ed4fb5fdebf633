/*
 * AsyncTask whose only visible effect is on the UI thread. onPostExecute dismisses the AlertDialog
 * passed in and does not examine the Boolean result.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Background step of GameHallServiceImpl.submitBillTask, which nothing in the tree calls. It
 * closes the given dialog when done and yields the flag it was given.
 */
public class SubmitBillTask extends AsyncTask<Void, Void, Boolean> {

    private final AlertDialog dialog;
    private final Activity activity;
    private final Boolean forceCount;
    final GameHallServiceImpl service;

    public SubmitBillTask(GameHallServiceImpl param, AlertDialog dialog, Activity activity, Boolean forceCount) {
        service = param;
        this.dialog = dialog;
        this.activity = activity;
        this.forceCount = forceCount;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return forceCount;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // dialog must be non-null. It is dismissed whatever forceCount was, null included.
        dialog.dismiss();
    }
}
