package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

public class PayFailureTask implements
		com.rendabex.sdk.DismissCallback {
	private final OnPayFinish finishListener;

	public PayFailureTask(OnPayFinish finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	public void onDismissed() {
		if (finishListener != null) {
			finishListener.onPayFinish(false);
		}
	}
}
