/*
 * Maps a download name to its apk file in the download directory and creates that file on demand.
 */
package com.norvavel.rendabex.utils;

import android.content.Context;

import com.norvavel.rendabex.Tool;

import java.io.File;
import java.io.IOException;

/**
 * 下载文件放在存储卡的 Tool.DOWNLOAD_DIR 下，名为 &lt;name&gt;.apk。
 */
public class DownFileMediumStoreManager {
	private final File file;

	public DownFileMediumStoreManager(Context context, String name) {
		// For example, the name "pk" gives the file pk.apk in Tool.DOWNLOAD_DIR.
		this.file = new File(Tool.DOWNLOAD_DIR, name + ".apk");
	}

	public File getFile() {
		return file;
	}

	/** 建好目录和文件后返回它（已有的部分文件保留）；建不了返回 null。 */
	public File openFile() {
		try {
			// If the directory cannot be made, createNewFile throws and null is returned.
			file.getParentFile().mkdirs();
			file.createNewFile();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
