/*
 * Posts the first status-bar notification for a file download when the downloader starts. It
 * stores the notification manager, the notification and a pending intent back into the
 * FileDownloader. The progress and result listeners later read these same objects and reuse the
 * same notification id, so onStart must run before them. Because every later notify call uses that
 * id, each update replaces this notification rather than adding a new one.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvavel.rendabex.EntryTwoActivity;
import com.norvavel.rendabex.utils.FileDownloader;

import java.lang.reflect.Field;

public class DownloadNotifier implements FileDownloader.StartListener {
	final FileDownloader downloader;

	public DownloadNotifier(FileDownloader fileDownloader) {
		this.downloader = fileDownloader;
	}

	@Override
	public void onStart() {
		// The system chat icon is the fallback and stays in use if any reflection step below
		// fails.
		int resId = android.R.drawable.stat_notify_chat;
		try {
			// Looks up the host app's generated R$drawable class by package name, so the icon can
			// come from the embedding app's own resources.
			String className = FileDownloader.getContext(this.downloader)
					.getPackageName()
					+ ".R$drawable";
			Class<?> drawableClass = Class.forName(className);

			String fieldName = "rendabex_notify_icon";
			Field field = drawableClass.getField(fieldName);
			field.setAccessible(true);
			// A null receiver works because resource ids are static fields of the generated class.
			resId = field.getInt(null);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// The manager and notification must be stored before the getNotification calls below,
		// which read them back from the downloader.
		FileDownloader.setNotificationManager(this.downloader,
				(NotificationManager) FileDownloader.getContext(this.downloader)
						.getSystemService(Context.NOTIFICATION_SERVICE));
		FileDownloader.setNotification(this.downloader, new Notification(resId,
				"下载提示：" + FileDownloader.getFileName(this.downloader), System
						.currentTimeMillis()));
		// With auto-cancel, tapping the notification removes it. The defaults are combined with OR
		// so that sound, vibration and lights all apply.
		FileDownloader.getNotification(this.downloader).flags = Notification.FLAG_AUTO_CANCEL;
		FileDownloader.getNotification(this.downloader).defaults = Notification.DEFAULT_SOUND;
		FileDownloader.getNotification(this.downloader).defaults |= Notification.DEFAULT_VIBRATE;
		FileDownloader.getNotification(this.downloader).defaults |= Notification.DEFAULT_LIGHTS;
		// contentIntent的内容将在下载完成后被更新，到时候点击才能够打开文件
		Intent messageIntent = new Intent(
				FileDownloader.getContext(this.downloader),
				EntryTwoActivity.class);
		// These extras and the notification id as request code identify this download to
		// EntryTwoActivity. FLAG_UPDATE_CURRENT lets a later intent with the same request code
		// replace the extras.
		messageIntent.putExtra("showDialog", true);
		messageIntent.putExtra("msgtype", 11);
		messageIntent.putExtra("msgid",
				FileDownloader.getNotificationId(this.downloader));
		FileDownloader.setPendingIntent(
				this.downloader,
				PendingIntent.getActivity(FileDownloader
						.getContext(this.downloader), FileDownloader
						.getNotificationId(this.downloader), messageIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		FileDownloader.setLatestEventInfo(this.downloader,
						FileDownloader.getContext(this.downloader),
						FileDownloader.getFileName(this.downloader), "获取数据...",
						FileDownloader.getPendingIntent(this.downloader));
		FileDownloader.getNotificationManager(this.downloader).notify(
				FileDownloader.getNotificationId(this.downloader),
				FileDownloader.getNotification(this.downloader));
	}
}
