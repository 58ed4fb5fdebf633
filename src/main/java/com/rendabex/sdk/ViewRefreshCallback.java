package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;

class ViewRefreshCallback implements AbsView.Action.Listener
{
	final ChargeSuccessCallback owner;

	ViewRefreshCallback(ChargeSuccessCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete() {
		// Walks up the owner chain to reload the adapter once the action completes.
		owner.parent.owner.view.adapter.refresh();
	}

}
