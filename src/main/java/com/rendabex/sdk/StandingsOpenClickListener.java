package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.StandingsView;

public class StandingsOpenClickListener implements View.OnClickListener
{
	final StandingsView view;

	public StandingsOpenClickListener(StandingsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		// Switches the shared MainView, obtained from RendaBex's static fields, to tab 0.
		MainView.getInstance(RendaBex.instance, RendaBex.contentFlipper).showMain(RendaBex.MAINVIEW_NORMAL);
	}

}
