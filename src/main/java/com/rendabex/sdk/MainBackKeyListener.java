package com.rendabex.sdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norvavel.rendabex.ui.MainView;

/**
 * Returning true marks the key as handled, so back cannot cancel the dialog. Both key-down and
 * key-up are consumed.
 */
public class MainBackKeyListener implements DialogInterface.OnKeyListener
{
	final MainView owner;

	public MainBackKeyListener(MainView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consume back, search and menu keys so the dialog stays open
		return keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_SEARCH
				== keyCode || KeyEvent.KEYCODE_MENU == keyCode;
	}

}
