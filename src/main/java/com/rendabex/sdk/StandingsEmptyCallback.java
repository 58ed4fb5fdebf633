/*
 * Completion callback for StandingsView whose onDone does nothing; the stored view is never read.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.StandingsView;

public class StandingsEmptyCallback implements DoneCallback
{
	final StandingsView view;

	public StandingsEmptyCallback(StandingsView view) {
		this.view = view;
	}

	@Override
	public void onDone()
	{
	}

}
