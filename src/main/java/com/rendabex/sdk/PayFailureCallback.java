package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

public class PayFailureCallback implements com.rendabex.sdk.DismissCallback {
	private final OnPayFinish finishListener;

	public PayFailureCallback(OnPayFinish finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	public void onDismissed() {
		if (finishListener != null) {
			finishListener.onPayFinish(false);
		}
	}
}
