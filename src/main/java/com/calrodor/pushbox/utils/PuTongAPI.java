package com.calrodor.pushbox.utils;

import android.app.Activity;

/**
 * 道具和解锁的购买入口
 */
public class PuTongAPI {
	/** 全部解锁 */
	public static final int type_all = 0;
	/** 复生符 */
	public static final int type_fushenfu = 1;
	/** 炸弹 */
	public static final int type_zhadan = 2;
	/** 穿墙 */
	public static final int type_chuangqiang = 3;

	/**
	 * 购买结果回调，在UI线程中调用
	 */
	public interface HuiDiao {
		void OnOk();

		void OnFail();
	}

	/**
	 * @param price 价格（元）
	 * @param type 购买的东西，type_*
	 */
	public static void pay(Activity activity, int price, final HuiDiao cb,
			int type) {
		// Purchases are wired with the billing issue; until then every purchase answers unpaid.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cb.OnFail();
			}
		});
	}
}
