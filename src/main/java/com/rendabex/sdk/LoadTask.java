package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

public class LoadTask implements AbsView.Task<Object> {
	private final Object argument;
	private final String methodName;
	final RendaBex game;
    public LoadTask(RendaBex game, String methodName, Object argument) {
    	this.game = game;
        this.methodName = methodName;
        this.argument = argument;
    }
    
	@Override
	public Object call() {
		return game.loadPageData(methodName, argument);
	}
	
}
