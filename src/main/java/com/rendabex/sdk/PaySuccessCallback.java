package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

public class PaySuccessCallback implements com.rendabex.sdk.ConfirmCallback {
	private final OnPayFinish finishListener;

	public PaySuccessCallback(OnPayFinish finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	public void onConfirmed() {
		if (finishListener != null) {
			finishListener.onPayFinish(true);
		}
	}
}
