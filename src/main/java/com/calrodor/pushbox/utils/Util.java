/*
 * Static helpers: boolean settings in the private "settings" preferences file, a short vibration
 * gated by one of those settings, bitmap rotation and stream copying. The sound, music and
 * vibration switches are all read through getSettings, where an unset key means false, that is,
 * the feature is on.
 */
package com.calrodor.pushbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Vibrator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设置存取、震动、图片旋转、文件拷贝
 */
public class Util {
	private static final String SETTINGS = "settings";

	/**
	 * 读取设置，未保存过的为false
	 */
	public static boolean getSettings(Context context, String key) {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}

	public static void saveSettings(Context context, String key, boolean value) {
		// commit writes synchronously, so a following getSettings sees the new value.
		context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).commit();
	}

	/**
	 * 震动一下，除非"setting_game_vitrabor"为true（震动已关）
	 */
	public static Vibrator vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		if (!getSettings(context, "setting_game_vitrabor")) {
			// The buzz lasts 100 ms, and the Vibrator is returned even when vibration is off.
			vibrator.vibrate(100);
		}
		return vibrator;
	}

	/**
	 * 顺时针旋转，返回新图片；90和270时宽高互换
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering is on; an angle that is not a multiple of 90 gives a larger bitmap that bounds
		// the rotated image.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	public static void copyFile(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];
		int len;
		// Copies in 1 KB chunks until the end of the stream; neither stream is closed here.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.flush();
	}
}
