/*
 * The task runs in doInBackground. When it finishes, the shared static dialog of
 * GameHallServiceImpl is closed and cleared before the callback receives the result on the UI
 * thread.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.os.AsyncTask;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runs the task off the UI thread (GameHallServiceImpl executes it raw, so the parameters are
 * Objects), then closes the shared progress dialog and hands the result to
 * the callback on the UI thread.
 */
public class BackgroundTaskRunner<T> extends AsyncTask<Object, Void, T> {

    private final GameHallServiceImpl.BackgroundTask<T> task;
    private final Activity activity;
    private final GameHallServiceImpl.ResultCallback<T> callback;
    final GameHallServiceImpl service;

    public BackgroundTaskRunner(GameHallServiceImpl service, GameHallServiceImpl.BackgroundTask<T> task,
                                Activity activity, GameHallServiceImpl.ResultCallback<T> callback) {
        this.service = service;
        this.task = task;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected T doInBackground(Object... params) {
        // The parameters are ignored. The task holds its own inputs.
        return task.call();
    }

    @Override
    protected void onPostExecute(T result) {
        // The SMS receiver and the daily limit check may have closed and cleared the dialog already.
        if (GameHallServiceImpl.dialog != null) {
            GameHallServiceImpl.dialog.dismiss();
            // Clearing the shared field means a dialog the callback opens afterwards is not
            // affected by this run.
            GameHallServiceImpl.dialog = null;
        }
        callback.onResult(result);
    }
}
