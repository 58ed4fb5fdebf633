package com.norvavel.rendabex.apis;

/**
 * 游戏注册的监听, 大厅允许开始游戏时回调
 */
public interface RendaBexListener {
	public void onStartGame(CpInvokeOnGameEnd invoke);
}
