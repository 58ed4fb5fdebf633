/*
 * Debug logging gate: log writes content to Log.d under TAG unless disable is true.
 */
package com.norvavel.rendabex.apis;

import android.util.Log;

public class L {
	public static boolean disable = false;
	public static String TAG = "RENDABEX-SDK";
	public static void log(String content){
		if(!disable) Log.d(TAG, content);
	}
}
