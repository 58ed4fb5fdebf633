/*
 * Click listener that starts the game-hall game flow on MainView's game context. It passes a
 * prompt text, the fixed arguments 2, 1 and "p01", and a PrizeBindCallback.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.MainView;

public class MainPrizeClickListener implements View.OnClickListener
{
	final MainView owner;

	public MainPrizeClickListener(MainView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Apis.getInstance().getGamehallService().startGame(owner.game,
				"大奖和你,一个手机号的距离...", 2, 1, "p01",
				new PrizeBindCallback(this),
				null, true);
	}
}
