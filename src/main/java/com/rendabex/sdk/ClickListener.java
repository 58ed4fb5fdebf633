package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.apis.Apis;

public class ClickListener implements View.OnClickListener {
	private final Apis.ClickAction listener;
	
	public ClickListener(Apis.ClickAction listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.perform();
		}
	}
}
