/*
 * Refreshes the owner once, then posts the owner's refresh task again on the owner's handler after
 * the owner's refresh delay.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.mmm;

public class DelayedRefreshTask implements Runnable {
	final mmm owner;

	public DelayedRefreshTask(mmm owner) {
		this.owner = owner;
	}

	public void run() {
		// A failed refresh is only logged, so the next refresh is still scheduled.
		try {
			this.owner.refresh();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// schedule the next refresh
		mmm.getHandler(this.owner).postDelayed(
				this.owner.refreshTask,
				mmm.getRefreshDelay(this.owner));
	}
}
