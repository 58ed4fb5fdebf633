/*
 * Turns raw download progress into a percentage shown in the shared download notification. It then
 * forwards the raw value to an optional ProgressListener.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.utils.FileDownloader;

public class DownloadProgressListener implements
		FileDownloader.ProgressCallback {
	final FileDownloader downloader;
	private final ProgressListener listener;

	public DownloadProgressListener(FileDownloader fileDownloader,
			ProgressListener progressListener) {
		this.downloader = fileDownloader;
		this.listener = progressListener;
	}

	@Override
	public void onProgress(Integer progress) {
		// The percentage is progress divided by the file size, times 100, truncated. For example,
		// 512 of 2048 gives 0.25, then 25.0, shown as "25%". The file size is expected to be
		// positive.
		float percent = progress.intValue()
				/ (float) FileDownloader.getFileSize(this.downloader);
		percent *= 100;
		String percentText = "" + (int) percent + "%";
		FileDownloader.setLatestEventInfo(this.downloader,
						FileDownloader.getContext(this.downloader),
						FileDownloader.getFileName(this.downloader),
						"正在下载, 已完成" + percentText,
						FileDownloader.getPendingIntent(this.downloader));
		FileDownloader.getNotificationManager(this.downloader).notify(
				FileDownloader.getNotificationId(this.downloader),
				FileDownloader.getNotification(this.downloader));
		// The extra listener may be null, in which case only the notification is updated.
		if (this.listener != null) {
			this.listener.onProgress(progress);
		}
	}
}
