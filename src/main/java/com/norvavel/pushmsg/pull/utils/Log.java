/*
 * Wraps android.util.Log with verbose, debug and error calls that forward only when the
 * compile-time constant debugging is true; while it is false, every call does nothing.
 */
package com.norvavel.pushmsg.pull.utils;

public class Log { 
    
	final static boolean debugging = false;
	
    public static void v(String tag, String msg) { 
		if(debugging) {
			android.util.Log.v(tag, msg);
		}
    } 
    public static void e(String tag, String msg) { 
		if(debugging) {
			android.util.Log.e(tag, msg);
		}
    } 
    public static void d(String tag, String msg) { 
		if(debugging) {
			android.util.Log.d(tag, msg);
		}
    } 
    
    public static void e(String tag, String e, Throwable throwable) { 
		if(debugging) {
			android.util.Log.e(tag, e, throwable);
		}
    } 

}
