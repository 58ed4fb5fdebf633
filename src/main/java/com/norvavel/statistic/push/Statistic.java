/*
 * Forwards push-module events to the main statistic recorder, so both write to the same log.
 */
package com.norvavel.statistic.push;

import android.content.Context;

/**
 * 推送模块用的统计入口：事件交给 com.norvavel.statistic.Statistic 记录。
 */
public class Statistic {
	private static Statistic instance;
	private final Context context;

	private Statistic(Context context) {
		this.context = context;
	}

	public static synchronized Statistic getInstance(Context context) {
		if (instance == null) {
			instance = new Statistic(context.getApplicationContext());
		}
		return instance;
	}

	public void event(String category, String name, String p1, String p2, String p3) {
		// If the main recorder already exists, it keeps its own context and ignores this one.
		com.norvavel.statistic.Statistic.getInstance(context).event(category, name, p1, p2, p3);
	}
}
