/*
 * Starts a paid purchase through the game-hall billing service and reports the outcome through
 * HuiDiao on the UI thread. pay wraps the callback in one OnPayFinish that both the success and
 * failure tasks receive. Without SMS capability it reports failure at once and never contacts the
 * service. The price is sent in cents, so price 6 goes out as 600, and type indexes NAMES, so it
 * must be 0 to 3.
 */
package com.calrodor.pushbox.utils;

import android.app.Activity;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.OnPayFinish;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.utils.AndroidUtil;
import com.rendabex.sdk.PayFailureTask;
import com.rendabex.sdk.PaySuccessTask;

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

	/** 购买对话框的标题, 按 type_* */
	private static final String[] NAMES = { "全部解锁", "复生符", "炸弹", "穿墙" };

	/**
	 * 经大厅的道具计费购买: 移动计费开通时走移动计费, 否则发计费短信. 没有可用的SIM卡时不能计费.
	 *
	 * @param price 价格（元）
	 * @param type 购买的东西，type_*
	 */
	public static void pay(final Activity activity, int price, final HuiDiao cb,
			int type) {
		// The wrapper posts to the activity's UI thread, so cb runs there even when billing
		// answers from another thread; each result calls exactly one of OnOk or OnFail.
		OnPayFinish finish = new OnPayFinish() {
			@Override
			public void onPayFinish(final boolean success) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (success) {
							cb.OnOk();
						} else {
							cb.OnFail();
						}
					}
				});
			}
		};
		if (!AndroidUtil.canSendSms(activity)) {
			// When pay is called on the UI thread, runOnUiThread runs at once, so OnFail is called
			// before pay returns.
			finish.onPayFinish(false);
			return;
		}
		// 大厅的计费点以分计
		Apis.getInstance().getGamehallService().startGameWithTeam(activity, null,
				SystemConst.SMS_PROPS, price * 100, SystemConst.VIEW_ID_GAME_MAIN,
				new PaySuccessTask(finish), new PayFailureTask(finish), true,
				NAMES[type], null, 1);
	}
}
