package com.rendabex.sdk;

import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;

class ToastRunnable implements Runnable {
	final SmsResultReceiver receiver;
	ToastRunnable(SmsResultReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void run() {
		Toast.makeText(Apis.getInstance().getContext(), "请在下次被询问时选择\"允许\"。", Toast.LENGTH_LONG).show();
		
	}
}
