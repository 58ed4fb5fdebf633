/*
 * Follows every activity of the application through lifecycle callbacks that are registered in
 * onCreate and removed in onDestroy, and drives the shared music binder in
 * HomeActivity.mediaBinder. A resume plays music at once and cancels any pending pause. A pause
 * schedules the pause task one second later, and that task pauses only if no activity has resumed
 * since. All of this runs on the handler of the thread that created the service.
 */
package com.calrodor.pushbox.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.calrodor.pushbox.pushbox.HomeActivity;

/**
 * 看本应用是否有界面在前台：有就放背景音乐，全部退到后台就暂停。
 * 界面切换时前一个先暂停、后一个才恢复，所以暂停前稍等，期间有界面恢复就不暂停。
 */
public class AppStatusService extends Service {
	private static final long PAUSE_DELAY = 1000;
	private final Handler mHandler = new Handler();
	/**
	 * The last resumed activity, cleared only when that same activity pauses; null means nothing
	 * of this app is in front.
	 */
	private Activity mResumed;

	private final Runnable mPauseMusic = new Runnable() {
		@Override
		public void run() {
			if (mResumed == null && HomeActivity.mediaBinder != null) {
				HomeActivity.mediaBinder.pause();
			}
		}
	};

	private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityResumed(Activity activity) {
			mResumed = activity;
			mHandler.removeCallbacks(mPauseMusic);
			if (HomeActivity.mediaBinder != null) {
				HomeActivity.mediaBinder.play();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// The identity check keeps a pause reported for some other activity from clearing the
			// one recorded by a later resume.
			if (mResumed == activity) {
				mResumed = null;
			}
			// Removing the task first keeps only one pause pending, timed from the latest pause.
			mHandler.removeCallbacks(mPauseMusic);
			mHandler.postDelayed(mPauseMusic, PAUSE_DELAY);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		getApplication().registerActivityLifecycleCallbacks(mCallbacks);
	}

	@Override
	public void onDestroy() {
		getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);
		// Drops a pause that is still pending so it cannot run after the service is gone.
		mHandler.removeCallbacks(mPauseMusic);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
