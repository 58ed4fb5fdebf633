/*
 * Wraps android.util.Log for debug, error and info, forwarding only while the package-visible flag
 * debuggable is true; the int-returning forms give Log's result, or 0 when the flag is off.
 */
package com.norvavel.statistic;

import android.util.Log;

public class L {
	static boolean debuggable = false;
	// 调试
	public static void d(String domain,String msg){
		if(debuggable){
			Log.d(domain, msg);
		}
	}
	// 错误
	public static void e(String domain,String msg){
		if(debuggable){
			Log.e(domain, msg);
		}
	}
	// 信息
	public static int i(String domain,String msg){
		if(debuggable){
			return Log.i(domain, msg);
		}
		return 0;
	}
	public static int e(String domain,String msg,Throwable t){
		if(debuggable){
			return Log.e(domain, msg,t);
		}
		return 0;
	}
}
