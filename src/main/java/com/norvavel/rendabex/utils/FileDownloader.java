/*
 * Holds the state of one apk download and of the notification that shows it. start() passes this
 * instance, together with a notifier, a result listener and a progress listener, to a
 * FileDownloadTask on the thread pool. Those helpers then read and change the instance only
 * through the static accessors below. DOWNLOADERS and the volatile fields downloadedSize and
 * downloading are shared between the UI thread and the download thread. setSaveFile must run
 * before isStorageAvailable; otherwise the free-space check does not count bytes that are already
 * saved. setNotification must run before setLatestEventInfo.
 */
package com.norvavel.rendabex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.rendabex.sdk.DownloadNotifier;
import com.rendabex.sdk.DownloadProgressListener;
import com.rendabex.sdk.DownloadResultListener;
import com.rendabex.sdk.FileDownloadTask;
import com.rendabex.sdk.NetworkUtil;

import java.io.File;
import java.util.Map;
import java.util.HashMap;

/**
 * 下载一个 apk：FileDownloadTask 在后台跑 DownloadThread，DownloadNotifier/DownloadProgressListener/
 * DownloadResultListener 把开始、进度和结果显示在通知栏。正在下载的以下载地址为键登记在 DOWNLOADERS（只在主线程读写）。
 */
public class FileDownloader {
	private static final String TAG = "FileDownloader";

	/**
	 * Keyed by the download url, which is also what getDownloadKey returns. cleanup removes the
	 * entry.
	 */
	public static final Map<String, FileDownloader> DOWNLOADERS = new HashMap<String, FileDownloader>();

	public interface StartListener {
		void onStart();
	}

	public interface ResultCallback {
		void onResult(Integer result);
	}

	public interface ProgressCallback {
		void onProgress(Integer progress);
	}

	/** errorCode: -1 没有外部存储，-2 空间不够，-3 保存文件出错。 */
	public static class Result {
		public int errorCode;
	}

	public DownFileMediumStoreManager storeManager;
	public volatile boolean finished;
	public volatile boolean stopped;
	public final Result result = new Result();

	private final Context context;
	private final String url;
	private final String fileName;
	private final int fileSize;
	private final int notificationId;
	private final DownloadRecorder recorder;
	/**
	 * Bytes already in the save file. It starts from the existing file length in setSaveFile,
	 * grows through addDownloadedSize and goes back to 0 through resetDownloadedSize.
	 */
	private volatile int downloadedSize;
	/**
	 * Set only through setDownloading and cleared by cleanup. start reads it but never sets it
	 * itself.
	 */
	private volatile boolean downloading;
	private File saveFile;
	private DownloadThread downloadThread;
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;

	public FileDownloader(Context context, String url, String fileName, int fileSize, int notificationId) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.notificationId = notificationId;
		// Each downloader gets its own recorder, built on the same context.
		this.recorder = new DownloadRecorder(context);
	}

	public void start() {
		// Only the downloading flag guards a second start. Whether it is already true depends on
		// when the task helpers call setDownloading.
		if (downloading) {
			return;
		}
		// 两个下载同时进行，也不挡住大厅页面的加载（execute() 是一个接一个地执行）
		new FileDownloadTask(this, new DownloadNotifier(this), new DownloadResultListener(this),
				new DownloadProgressListener(this, null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** 下载失败后：不再登记为正在下载。 */
	public void cleanup() {
		// If no entry exists for this url, HashMap.remove changes nothing, so calling cleanup
		// twice is harmless.
		DOWNLOADERS.remove(url);
		downloading = false;
	}

	public void install(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Without NEW_TASK, startActivity from a non-Activity context throws, and context here may
		// be an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void setDownloading(FileDownloader fd, boolean downloading) {
		fd.downloading = downloading;
	}

	public static Context getContext(FileDownloader fd) {
		return fd.context;
	}

	public static String getDownloadKey(FileDownloader fd) {
		return fd.url;
	}

	/** 外部存储要挂载着（否则 -1），剩余空间要放得下未下完的部分（否则 -2）。 */
	public static boolean isStorageAvailable(FileDownloader fd) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			fd.result.errorCode = -1;
			return false;
		}
		// Both operands are ints and are subtracted before the comparison with the long. Example:
		// fileSize 5,000,000 and downloadedSize 2,000,000 need at least 3,000,000 usable bytes.
		if (Environment.getExternalStorageDirectory().getUsableSpace() < fd.fileSize - fd.downloadedSize) {
			fd.result.errorCode = -2;
			return false;
		}
		return true;
	}

	public static String getFileName(FileDownloader fd) {
		return fd.fileName;
	}

	/** 已有的部分文件接着下载；打不开文件（null）记为 -3。 */
	public static void setSaveFile(FileDownloader fd, File file) {
		fd.saveFile = file;
		if (file == null) {
			fd.result.errorCode = -3;
		} else {
			// Clamps to fileSize so the cast to int cannot overflow. Example: a 6,000,000-byte
			// file with fileSize 5,000,000 gives downloadedSize 5,000,000.
			fd.downloadedSize = (int) Math.min(file.length(), fd.fileSize);
		}
	}

	public static File getSaveFile(FileDownloader fd) {
		return fd.saveFile;
	}

	public static String getUrl(FileDownloader fd) {
		return fd.url;
	}

	public static int getDownloadedSize(FileDownloader fd) {
		return fd.downloadedSize;
	}

	/**
	 * Called with the byte count of each chunk written, so that downloadedSize tracks the file
	 * length.
	 */
	static void addDownloadedSize(FileDownloader fd, int count) {
		fd.downloadedSize += count;
	}

	static void resetDownloadedSize(FileDownloader fd) {
		fd.downloadedSize = 0;
	}

	public static int getFileSize(FileDownloader fd) {
		return fd.fileSize;
	}

	public static void setDownloadThread(FileDownloader fd, DownloadThread thread) {
		fd.downloadThread = thread;
	}

	public static DownloadThread getDownloadThread(FileDownloader fd) {
		return fd.downloadThread;
	}

	public static DownloadRecorder getDownloadRecorder(FileDownloader fd) {
		return fd.recorder;
	}

	public static void setNotificationManager(FileDownloader fd, NotificationManager manager) {
		fd.notificationManager = manager;
	}

	public static NotificationManager getNotificationManager(FileDownloader fd) {
		return fd.notificationManager;
	}

	public static void setNotification(FileDownloader fd, Notification notification) {
		fd.notification = notification;
	}

	public static Notification getNotification(FileDownloader fd) {
		return fd.notification;
	}

	/**
	 * 设置通知的标题、内容和点击动作：按原通知的图标、提示、时间、defaults、flags 另建一个通知
	 * （Notification.setLatestEventInfo 在新系统里已没有）。
	 */
	public static void setLatestEventInfo(FileDownloader fd, Context context, CharSequence title,
			CharSequence text, PendingIntent intent) {
		// old must be non-null, so setNotification has to run first. The new notification is only
		// stored here; nothing in this method posts it to the NotificationManager.
		Notification old = fd.notification;
		fd.notification = new Notification.Builder(context).setSmallIcon(old.icon)
				.setTicker(old.tickerText).setWhen(old.when).setDefaults(old.defaults)
				.setAutoCancel((old.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setContentTitle(title).setContentText(text).setContentIntent(intent)
				.getNotification();
	}

	public static int getNotificationId(FileDownloader fd) {
		return fd.notificationId;
	}

	public static void setPendingIntent(FileDownloader fd, PendingIntent pendingIntent) {
		fd.pendingIntent = pendingIntent;
	}

	public static PendingIntent getPendingIntent(FileDownloader fd) {
		return fd.pendingIntent;
	}

	/**
	 * Returns the same File as getSaveFile.
	 */
	public static File getTargetFile(FileDownloader fd) {
		return fd.saveFile;
	}
}
