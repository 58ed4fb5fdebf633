/*
 * Static helpers that send one SMS through SmsManager and query the SIM through TelephonyManager.
 */
package com.norvavel.rendabex.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.norvavel.rendabex.apis.SystemConst;

/**
 * 短信与SIM卡相关的工具
 */
public class AndroidUtil {

	/**
	 * 发送一条短信; 发送结果以 SystemConst.SMS_SENT_ACTION 广播, 由 SmsResultReceiver 统计
	 */
	public static boolean sendSms(String to, String body, Context context) throws Exception {
		// setPackage limits the sent-result broadcast to this app's package, and FLAG_IMMUTABLE
		// keeps the PendingIntent from being changed.
		PendingIntent sent = PendingIntent.getBroadcast(context, 0,
				new Intent(SystemConst.SMS_SENT_ACTION).setPackage(context.getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
		// Only a sent intent is passed, no delivery intent. The method returns true as soon as
		// this call returns, so failures show up as exceptions or through the broadcast.
		SmsManager.getDefault().sendTextMessage(to, null, body, sent, null);
		return true;
	}

	/**
	 * SIM卡就绪且有运营商(MCC/MNC)时才能发短信
	 */
	public static boolean canSendSms(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// An empty operator string counts as having no operator.
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY && operator != null
				&& operator.length() > 0;
	}

	/**
	 * 道具计费: 移动卡用游戏的计费短信, 其他卡用道具计费短信
	 */
	public static boolean useGameSmsBilling(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// Compares the operator code with two fixed values. Any other value, null included, gives
		// false.
		return "46000".equals(operator) || "46002".equals(operator);
	}
}
