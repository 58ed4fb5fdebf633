/*
 * Offers startup-notification entry points for a Context or an Activity; both bodies are empty.
 */
package com.norvavel.pkgamepayment;

import android.app.Activity;
import android.content.Context;

public class TomPaymentStartup {
	/**
	 * 启动通知
	 */
	public static void startUpNotify(Context context) {
	}

	/**
	 * 启动通知
	 */
	public static void startUpNotify(Activity activity) {
	}
}
