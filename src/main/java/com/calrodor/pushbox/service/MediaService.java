/*
 * Owns one looping MediaPlayer that the binder's play creates lazily, pause pauses, and stop or
 * onDestroy releases. Clients reach it only through the binder that onBind returns.
 */
package com.calrodor.pushbox.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.privetor.tom.pknljn.R;
import com.calrodor.pushbox.utils.Util;

/**
 * 背景音乐，循环播放opening_sound
 */
public class MediaService extends Service {
	private MediaPlayer mPlayer;
	private final MediaBinder mBinder = new MediaBinder();

	public class MediaBinder extends Binder {
		/**
		 * "setting_bg_music"为true（音乐已关）时不播放
		 */
		public void play() {
			if (Util.getSettings(MediaService.this, "setting_bg_music")) {
				return;
			}
			if (mPlayer == null) {
				// MediaPlayer.create can return null; play then does nothing and tries again on
				// its next call.
				mPlayer = MediaPlayer.create(MediaService.this, R.raw.opening_sound);
				if (mPlayer == null) {
					return;
				}
				mPlayer.setLooping(true);
			}
			// A player that is already playing is left alone, so repeated play calls do not
			// restart the track.
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
		}

		public void pause() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				mPlayer.pause();
			}
		}

		public void stop() {
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
				// Clearing the field lets a later play build a fresh player.
				mPlayer = null;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		mBinder.stop();
		super.onDestroy();
	}
}
