/*
 * Callback contract for receiving raw download progress values, as forwarded by
 * DownloadProgressListener.
 */
package com.rendabex.sdk;

public interface ProgressListener {
	/**
	 * 进度更新的回调方法.
	 * 
	 * @param progress
	 *            进度.
	 */
	void onProgress(int progress);
}
