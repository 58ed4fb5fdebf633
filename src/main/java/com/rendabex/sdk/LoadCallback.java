package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

public class LoadCallback implements AbsView.Callback<Object> {
	final RendaBex game;
	private final Class type;
	public LoadCallback(RendaBex game, Class type) {
		this.game = game;
		this.type = type;
	}
	
	@Override
	public void onResult(Object loadResult) {
        game.handler.post(new LoadResultRunnable(this, type, loadResult));
	}
}
