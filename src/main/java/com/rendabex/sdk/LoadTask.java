package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

public class LoadTask implements AbsView.Task<Object> {
	private final Object argument;
	private final String pageId;
	final RendaBex game;
    public LoadTask(RendaBex game, String pageId, Object argument) {
    	this.game = game;
        this.pageId = pageId;
        this.argument = argument;
    }
    
	@Override
	public Object call() {
		return game.loadPageData(pageId, argument);
	}
	
}
