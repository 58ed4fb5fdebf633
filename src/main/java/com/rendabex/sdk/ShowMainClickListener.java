package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.MessageView;

public class ShowMainClickListener implements View.OnClickListener {

	final MessageView messageView;

	public ShowMainClickListener(MessageView messageView) {
		this.messageView = messageView;
	}

	/**
	 * Opens page 0 of the MainView for RendaBex's stored instance and content, whatever view was
	 * clicked.
	 */
	public void onClick(View v) {
		MainView.getInstance(RendaBex.instance, RendaBex.contentFlipper)
				.showMain(RendaBex.MAINVIEW_NORMAL);

	}

}
