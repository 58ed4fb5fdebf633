/*
 * Request to the op endpoint that can be sent three ways: synchronously, or on a new thread
 * through either of two thread classes. The response is not read, since analyzeRetValueTree is
 * empty.
 */
package com.rendabex.sdk;

import android.content.Context;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.BaseXmlReader;
import com.norvavel.rendabex.utils.HttpExecutor;

public class OpRequest extends BaseXmlReader {

	Context context;
	UserIdProvider params;
	String userId;

	public OpRequest(Context context, UserIdProvider params) {
		this.context = context;
		this.params = params;
		// A failure to read the user id is only logged, which leaves userId null.
		try {
			userId = Apis.getInstance().getUserService().getUid();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void analyzeRetValueTree() {

	}

	/**
	 * Renders the request as the params' string form; userId is not part of it.
	 */
	public String toString() {
		return this.params.toString();
	}

	/**
	 * Exceptions thrown during the send are caught and logged inside OpSendThread.
	 */
	public void startSendThread() {
		final OpSendThread thread = new OpSendThread(this);
		thread.start();
	}

	/**
	 * Unlike startSendThread, exceptions thrown in OpPostThread are not caught there and end that
	 * thread.
	 */
	public void startBackgroundTask() {
		final OpPostThread thread = new OpPostThread(this);
		thread.start();
	}

	/**
	 * Blocks the calling thread until the executor returns.
	 */
	public void sendSync() {
		HttpExecutor.getInstance().execute("http://games.example/cogame/v04/op.jsp", this, this.context);
	}

}
