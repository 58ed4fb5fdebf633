/*
 * Click listener that reloads GoldExchangeView's list by calling refresh on its adapter, whatever
 * view was clicked.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.ui.GoldExchangeView;

public class GoldExchangeClickListener implements View.OnClickListener
{
	final GoldExchangeView owner;

	public GoldExchangeClickListener(GoldExchangeView view) {
		this.owner = view;
	}

	@Override
	public void onClick(View view)
	{
		owner.adapter.refresh();
	}

}
