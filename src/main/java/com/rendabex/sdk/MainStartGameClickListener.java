/*
 * Click listener that hands a prompt text, a StartGameFetcher and a StartGameShowHandler to
 * MainView.runTask.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.ui.MainView;

public class MainStartGameClickListener implements View.OnClickListener
{
	final MainView owner;

	public MainStartGameClickListener(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.runTask("好游戏，一起玩", new StartGameFetcher(this),
				new StartGameShowHandler(this));
	}

}
