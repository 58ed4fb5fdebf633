/*
 * Runs an AbsView.Task through AsyncTask in three steps. onPreExecute may show a progress dialog,
 * doInBackground calls task.call(), and onPostExecute closes the dialog and passes the result to
 * the callback. The dialog field is the only state carried between these steps.
 */
package com.rendabex.sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Runs a page task in the background under a cancelable progress dialog (none when the message
 * is null) and hands the result to the callback on the UI thread.
 */
public class LoadingTask<T> extends AsyncTask<Object, Integer, T> {
	private final RendaBex game;
	private final String message;
	private final AbsView.Task<T> task;
	private final AbsView.Callback<T> callback;
	private ProgressDialog dialog;

	public LoadingTask(RendaBex game, String message, AbsView.Task<T> task, AbsView.Callback<T> callback) {
		this.game = game;
		this.message = message;
		this.task = task;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (message != null) {
			dialog = new ProgressDialog(game);
			dialog.setMessage(message);
			dialog.setCancelable(true);
			// Cancelling the dialog goes to a CancelListener built with this task, so that
			// listener can reach the task.
			dialog.setOnCancelListener(new CancelListener(this));
			dialog.show();
		}
	}

	@Override
	protected T doInBackground(Object... params) {
		return task.call();
	}

	@Override
	protected void onPostExecute(T result) {
		// dialog stays null when no message was given, and it may already be closed after a
		// cancel. Both checks are therefore needed before dismiss.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The callback receives whatever task.call() returned, null included.
		callback.onResult(result);
	}
}
