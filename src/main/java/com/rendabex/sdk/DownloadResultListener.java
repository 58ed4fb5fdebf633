/*
 * Reacts to the final status of a FileDownloader by rewriting the same notification the start and
 * progress listeners posted. A failure shows an error entry and a storage or IO toast. A success
 * reports a user action, points the notification at the package installer and sends two
 * broadcasts. A cancellation removes the notification.
 */
package com.rendabex.sdk;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.Tool;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.SystemConst;
import com.norvavel.rendabex.model.ClientUserGameAction;
import com.norvavel.rendabex.utils.FileDownloader;

public class DownloadResultListener implements
		FileDownloader.ResultCallback {
	final FileDownloader downloader;

	public DownloadResultListener(FileDownloader fileDownloader) {
		this.downloader = fileDownloader;
	}

	@Override
	public void onResult(Integer result) {
		FileDownloader.log("" + result);
		// Result codes: 3 is failure, 1 is success, 2 is cancel, and any other value is ignored.
		switch (result.intValue()) {
		case 3:
			// download failed
			PendingIntent contentIntent = PendingIntent.getActivity(
					FileDownloader.getContext(this.downloader), 0,
					new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			FileDownloader.setLatestEventInfo(this.downloader,
							FileDownloader.getContext(this.downloader),
							"出错了！", "下载失败！", contentIntent);
			FileDownloader.getNotificationManager(this.downloader).notify(
					FileDownloader.getNotificationId(this.downloader),
					FileDownloader.getNotification(this.downloader));
			// Cleanup runs before the error code is inspected. The toasts only read
			// result.errorCode, so they do not depend on the cleaned-up state.
			this.downloader.cleanup();
			if (this.downloader.result != null) {
				int error = this.downloader.result.errorCode;
				if (error == -1) {
					Toast.makeText(FileDownloader
							.getContext(this.downloader), "手机内存不足,请检查手机内存!",
							Toast.LENGTH_LONG).show();
					break;
				}
				if (error == -2) {
					Toast.makeText(FileDownloader
							.getContext(this.downloader), "手机内存不足,请检查手机内存!",
							Toast.LENGTH_LONG).show();
					break;
				}
				if (error == -3) {
					Toast.makeText(FileDownloader
							.getContext(this.downloader), "文件保存时IO异常出错!",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 1:
			// download succeeded
			String chanCode = "p00";
			if (RendaBex.instance != null) {
				chanCode = RendaBex.instance.getCurrentPageId();
				if (RendaBex.isFinish) {
					chanCode = "p00";
				}
			}
			ClientUserGameAction action = new ClientUserGameAction(
					FileDownloader.getContext(this.downloader),
					"2", null, SystemConst.VERSION, null, null, chanCode,
					FileDownloader.getFileName(this.downloader));
			// The action is reported in the background so the notification and broadcasts below
			// are not delayed.
			OpRequest request = new OpRequest(Apis.getInstance().getContext(),
					action);
			request.startBackgroundTask();
			if (this.downloader.result != null) {
				if (this.downloader.result.errorCode != 0) {
					String filePath = FileDownloader.getTargetFile(
							this.downloader).getAbsolutePath();
					this.downloader.install(filePath);
				}
			}
			// ACTION_VIEW with the package-archive MIME type on the downloaded file opens the
			// installer. NEW_TASK is needed because the intent may start outside an activity.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://"
							+ FileDownloader.getTargetFile(this.downloader)
									.getAbsolutePath()),
					"application/vnd.android.package-archive");
			// This replaces the pending intent set at start, so tapping the notification now opens
			// the file.
			FileDownloader.setPendingIntent(this.downloader,
					PendingIntent.getActivity(
							FileDownloader.getContext(this.downloader), 0,
							intent, PendingIntent.FLAG_UPDATE_CURRENT));

			FileDownloader.setLatestEventInfo(this.downloader,
							FileDownloader.getContext(this.downloader),
							"恭喜！" + FileDownloader.getFileName(this.downloader),
							"下载完成！点击安装",
							FileDownloader.getPendingIntent(this.downloader));
			FileDownloader.getNotificationManager(this.downloader).notify(
					FileDownloader.getNotificationId(this.downloader),
					FileDownloader.getNotification(this.downloader));

			Intent finishIntent = new Intent();
			finishIntent.putExtra("FileName_Key",
					FileDownloader.getFileName(this.downloader));
			// Both broadcast actions are prefixed with the app package name, so only receivers
			// registered for this app's prefixed action match.
			finishIntent.setAction(Tool.getAppPackageName()
					+ "ACTION_DOWNLOAD_FINISH");
			if (RendaBex.instance != null) {
				RendaBex.instance.sendBroadcast(finishIntent);
			}

			Intent sucIntent = new Intent();
			sucIntent.putExtra("downurl",
					FileDownloader.getUrl(this.downloader));
			sucIntent.putExtra("FileName_Key",
					FileDownloader.getFileName(this.downloader));
			sucIntent.setAction(Tool.getAppPackageName()
					+ "CMD_DOWNLOAD_FINISH");
			sucIntent.putExtra("cmd", 48);
			// This broadcast falls back to the Apis context when no RendaBex instance exists. The
			// finish broadcast above is simply skipped in that case.
			if (RendaBex.instance != null) {
				RendaBex.instance.sendBroadcast(sucIntent);
			} else {
				Apis.getInstance().getContext().sendBroadcast(sucIntent);
			}
			break;
		case 2:
			// download canceled
			FileDownloader.getNotificationManager(this.downloader).cancel(
					FileDownloader.getNotificationId(this.downloader));
			break;
		default:
			break;
		}
	}
}
