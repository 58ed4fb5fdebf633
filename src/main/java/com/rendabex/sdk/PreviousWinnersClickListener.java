/*
 * Dialog button handler that reaches PrizesView through the MyTicketsCallback it was given. That
 * callback's prizesView must therefore be set before the button is pressed.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

import com.norvavel.rendabex.ui.PrizesView;

class PreviousWinnersClickListener implements DialogInterface.OnClickListener {
	
	final MyTicketsCallback ticketCallback;
	PreviousWinnersClickListener(MyTicketsCallback ticketCallback) {
		this.ticketCallback = ticketCallback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The previous-winners button switches PrizesView to tab index 1.
		PrizesView.switchTab(this.ticketCallback.prizesView, 1);
	}

}
