package com.norvavel.pushmsg.pull.utils;

/**
 * 推送模块的日志，固定 tag，经 Log 输出（Log 的开关关着时不输出）。
 */
public class TomPushMsgLog {
	private static final String TAG = "TomPushMsg";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
