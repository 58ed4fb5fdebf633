/*
 * Persistent map from a download name to a byte count.
 */
package com.norvavel.rendabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录每个下载（以 apk 文件名为键，如 ".../pk.apk" 记为 "pk"）已下载的字节数，存在 SharedPreferences "download_record"。
 */
public class DownloadRecorder {
	private final SharedPreferences prefs;

	public DownloadRecorder(Context context) {
		prefs = context.getSharedPreferences("download_record", Context.MODE_PRIVATE);
	}

	public void recordStart(String name, int downloadedSize) {
		// commit writes synchronously, and the int is widened to a long.
		prefs.edit().putLong(name, downloadedSize).commit();
	}

	public void recordFinish(String name, int downloadedSize) {
		// Same write as recordStart, so whichever call comes last wins.
		prefs.edit().putLong(name, downloadedSize).commit();
	}

	public long getDownloadedLength(String name) {
		// Gives 0 when nothing has been recorded for the name.
		return prefs.getLong(name, 0);
	}
}
