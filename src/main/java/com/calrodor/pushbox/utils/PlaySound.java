/*
 * Singleton built on the first getInstence call. It loads seven effects into a SoundPool with at
 * most four simultaneous streams and remembers each returned sound id by name. play looks up that
 * id and plays it once at full volume unless the game-sound setting is on.
 */
package com.calrodor.pushbox.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.privetor.tom.pknljn.R;

import java.util.HashMap;

/**
 * 游戏音效，按名字播放R.raw中同名的声音。"setting_game_music"为true时静音。
 * 可以在任何线程调用。
 */
public class PlaySound {
	private static PlaySound mPlaySound;
	private Context mContext;
	private SoundPool mSoundPool;
	private HashMap<String, Integer> mSounds = new HashMap<String, Integer>();

	private PlaySound(Context context) {
		// The application context is kept, so the singleton holds no activity.
		mContext = context.getApplicationContext();
		mSoundPool = new SoundPool.Builder().setMaxStreams(4)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME).build())
				.build();
		load("ding", R.raw.ding);
		load("huo", R.raw.huo);
		load("houjiu", R.raw.houjiu);
		load("zhumove", R.raw.zhumove);
		load("boxmove", R.raw.boxmove);
		load("bing", R.raw.bing);
		load("bomb", R.raw.bomb);
	}

	private void load(String name, int resId) {
		// SoundPool loads asynchronously, so a play right after construction may find the sample
		// not ready and make no sound.
		mSounds.put(name, mSoundPool.load(mContext, resId, 1));
	}

	public static synchronized PlaySound getInstence(Context context) {
		// The method is synchronized on the class, so two threads cannot build two pools.
		if (mPlaySound == null) {
			mPlaySound = new PlaySound(context);
		}
		return mPlaySound;
	}

	public void play(String name) {
		if (Util.getSettings(mContext, "setting_game_music")) {
			return;
		}
		Integer soundId = mSounds.get(name);
		// Names that were never loaded are ignored.
		if (soundId != null) {
			// The arguments are left and right volume 1, priority 0, no loop and normal rate.
			mSoundPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}
}
