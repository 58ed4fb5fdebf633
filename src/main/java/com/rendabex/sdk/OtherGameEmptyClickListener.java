package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.ui.OtherGameView;

/**
 * Click listener for the other-games view whose click does nothing; it only holds the view.
 */
public class OtherGameEmptyClickListener implements View.OnClickListener {
	
	final OtherGameView otherGameView;
	
	public OtherGameEmptyClickListener(OtherGameView otherGameView) {
		this.otherGameView = otherGameView;
	}

	public void onClick(View v) {
	}
}
