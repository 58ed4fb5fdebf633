/*
 * Shows the daily SMS limit message. As with any Toast, it must run on a thread with a Looper,
 * such as the UI thread.
 */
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
	    
	    public DailyLimitToast(GameHallServiceImpl service, Activity activity) {
	        this.service = service;
	        this.activity = activity;
	    }

		@Override
		public void run() {
			// Uses the application context, so the toast does not depend on the activity still
			// being alive.
			Toast.makeText(activity.getApplicationContext(), "短信发送已超出当日限额！", Toast.LENGTH_SHORT).show();
		}
}
