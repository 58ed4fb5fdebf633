package com.rendabex.sdk;

import com.norvavel.rendabex.apis.OnPayFinish;

public class PaySuccessTask implements
		com.rendabex.sdk.ConfirmCallback {
	private final OnPayFinish finishListener;
	
	public PaySuccessTask(OnPayFinish finishListener) {
		this.finishListener = finishListener;
	}
	@Override
	public void onConfirmed() {
		if (finishListener != null) {
			finishListener.onPayFinish(true);
		}
	}
}
