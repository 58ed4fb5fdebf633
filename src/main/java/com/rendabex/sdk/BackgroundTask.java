/*
 * Calls the task on a worker thread and hands its result to the callback on the UI thread. No
 * progress is ever published.
 */
package com.rendabex.sdk;

import android.os.AsyncTask;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

/**
 * Runs a task in the background without a dialog and hands the result to the callback on the UI
 * thread.
 */
public class BackgroundTask<T> extends AsyncTask<Object, Integer, T> {
	final RendaBex game;
	private final AbsView.Task<T> task;
	private final AbsView.Callback<T> callback;

	public BackgroundTask(RendaBex game, AbsView.Task<T> task, AbsView.Callback<T> callback) {
		this.game = game;
		this.task = task;
		this.callback = callback;
	}

	@Override
	protected T doInBackground(Object... params) {
		// The execute parameters are ignored. The task carries its own inputs.
		return task.call();
	}

	@Override
	protected void onPostExecute(T result) {
		// AsyncTask runs this on the UI thread, and skips it when the task has been cancelled.
		callback.onResult(result);
	}
}
