package com.norvavel.rendabex.apis;

import android.app.Activity;

/**
 * 游戏结束时由游戏调用, 提交成绩
 */
public interface CpInvokeOnGameEnd {
	public void submitScore(Activity context, int score, String extra);
}
