/*
 * Completion callback for InviteView whose onDone does nothing; the stored view is never read.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.InviteView;

public class InviteViewEmptyCallback implements DoneCallback
{
	final InviteView owner;

	public InviteViewEmptyCallback(InviteView view) {
		this.owner = view;
	}

	@Override
	public void onDone()
	{
	}

}
