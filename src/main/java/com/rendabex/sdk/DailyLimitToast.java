package com.rendabex.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.norvavel.rendabex.apis.GameHallServiceImpl;

/**
 * Runnable that shows the daily SMS limit message as a short toast through the application
 * context.
 */
public class DailyLimitToast implements Runnable {
	
	    private final Activity activity;
	    final GameHallServiceImpl service;
	    
	    public DailyLimitToast(GameHallServiceImpl param1, Activity param2) {
	        service = param1;
	        activity = param2;
	    }

		@Override
		public void run() {
			Toast.makeText(activity.getApplicationContext(), new StringBuilder("短信发送已超出当日限额！").toString(), 0).show();
		}
}
