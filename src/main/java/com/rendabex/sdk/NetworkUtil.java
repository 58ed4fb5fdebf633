package com.rendabex.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetworkInfo = null;
		if(context!=null){
			ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = connectivity.getActiveNetworkInfo();
		}
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
	}
}
