package com.norvavel.pushmsg.pull.utils;

public class Log { 
    
	final static boolean debuging = false;
	
    public static void v(String tag, String msg) { 
		if(debuging) {
			android.util.Log.v(tag, msg);
		}
    } 
    public static void e(String tag, String msg) { 
		if(debuging) {
			android.util.Log.e(tag, msg);
		}
    } 
    public static void d(String tag, String msg) { 
		if(debuging) {
			android.util.Log.d(tag, msg);
		}
    } 
    
    public static void e(String tag, String e, Throwable throwable) { 
		if(debuging) {
			android.util.Log.e(tag, e, throwable);
		}
    } 

}
