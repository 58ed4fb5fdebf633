package com.norvavel.statistic;

import android.util.Log;

public class L {
	static boolean isdebugable = false;
	// 调试
	public static void d(String domain,String msg){
		if(isdebugable){
			Log.d(domain, msg);
		}
	}
	// 错误
	public static void e(String domain,String msg){
		if(isdebugable){
			Log.e(domain, msg);
		}
	}
	// 信息
	public static int i(String domain,String msg){
		if(isdebugable){
			return Log.i(domain, msg);
		}
		return 0;
	}
	public static int e(String domain,String msg,Throwable t){
		if(isdebugable){
			return Log.e(domain, msg,t);
		}
		return 0;
	}
}
