/*
 * Base activity that reports page start in onResume and page end in onPause to the statistics
 * service, and lets subclasses log named events under one shared category.
 */
package com.calrodor.pushbox.pushbox;

import android.app.Activity;

import com.norvavel.statistic.Statistic;

// 统计用的基类Activity
public class BaseActivity extends Activity {
	private static String category = "category";

	@Override
	protected void onPause() {
		//统计 结束
		Statistic.getInstance(this).endPage(this);
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		//统计 开始
		Statistic.getInstance(this).startPage(this, category, getClass().getName(), "", "",
				" ");
		
		super.onResume();
	}

	/**
	 * 统计，埋点调用这个方法
	 * @param eventName 事件名称
	 */
	public void event(String eventName) {
		Statistic.getInstance(this).event(category, eventName, "", "", "");
	}
}
