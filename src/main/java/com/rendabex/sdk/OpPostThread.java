package com.rendabex.sdk;

import com.norvavel.rendabex.utils.HttpExecutor;

/**
 * Thread that posts its request to the op endpoint through the shared HTTP executor, using the
 * request's context.
 */
class OpPostThread extends Thread {
	final OpRequest owner;

	OpPostThread(OpRequest request) {
		this.owner = request;
	}

	@Override
	public void run() {
		HttpExecutor.getInstance().execute("http://games.example/cogame/v04/op.jsp", this.owner, this.owner.context);
	}
}
