/*
 * Prompt-dialog listener that, when the dialog closes, refreshes the adapter of the view reached
 * through owner.parent.owner.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;

class ViewRefreshCallback implements AbsView.PromptDialog.Listener
{
	final ChargeSuccessCallback owner;

	ViewRefreshCallback(ChargeSuccessCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClosed() {
		owner.parent.owner.view.adapter.refresh();
	}

}
