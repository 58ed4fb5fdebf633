/*
 * Thread that sends its request to the op endpoint through the shared HTTP executor and logs any
 * exception the send throws.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.utils.HttpExecutor;

class OpSendThread extends Thread {
	final OpRequest owner;

	OpSendThread(OpRequest request) {
		this.owner = request;
	}

	@Override
	public void run() {
		try {
			HttpExecutor.getInstance().execute("http://games.example/cogame/v04/op.jsp", this.owner, this.owner.context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
