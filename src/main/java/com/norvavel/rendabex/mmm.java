package com.norvavel.rendabex;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.norvavel.rendabex.model.OtherGameValue;
import com.norvavel.rendabex.utils.DownFileMediumStoreManager;
import com.norvavel.rendabex.utils.FileDownloader;
import com.norvavel.rendabex.utils.HttpExecutor;
import com.rendabex.sdk.DelayedRefreshTask;
import com.rendabex.sdk.DownloadFailedToast;
import com.rendabex.sdk.DownloadLimitToast;
import com.rendabex.sdk.DownloadingToast;
import com.rendabex.sdk.DuplicateDownloadToast;
import com.rendabex.sdk.DuplicateUpdateToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * 下载管理：收 &lt;包名&gt;CMD_* 广播。CMD_START_DOWNLOAD_TASK 下载游戏（最多同时两个，不重复），
 * CMD_INSTALLED_APK 安装已下完的游戏，CMD_START_UPDATE_TASK 下载更新，CMD_DOWNLOAD_FINISH 注销下完的下载。
 * refreshTask 定时把已结束的下载从 FileDownloader.DOWNLOADERS 去掉。
 */
public class mmm extends Service {
	private static final int MAX_DOWNLOADS = 2;
	private static final long REFRESH_DELAY = 5000;

	private Context context;
	private Handler handler;
	public Runnable refreshTask;
	private Downloader downloader;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new Handler();
		refreshTask = new DelayedRefreshTask(this);
		downloader = new Downloader(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(getPackageName() + "CMD_START_DOWNLOAD_TASK");
		filter.addAction(getPackageName() + "CMD_INSTALLED_APK");
		filter.addAction(getPackageName() + "CMD_START_UPDATE_TASK");
		filter.addAction(getPackageName() + "CMD_DOWNLOAD_FINISH");
		registerReceiver(downloader, filter);
		handler.postDelayed(refreshTask, REFRESH_DELAY);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(refreshTask);
		unregisterReceiver(downloader);
		super.onDestroy();
	}

	/** 去掉已下完或已停止的下载。 */
	public void refresh() {
		for (Iterator<FileDownloader> it = FileDownloader.DOWNLOADERS.values().iterator(); it.hasNext();) {
			FileDownloader fd = it.next();
			if (fd.finished || fd.stopped) {
				it.remove();
			}
		}
	}

	public static Context getContext(mmm owner) {
		return owner.context;
	}

	public static Handler getHandler(mmm owner) {
		return owner.handler;
	}

	public static long getRefreshDelay(mmm owner) {
		return REFRESH_DELAY;
	}

	public static class Downloader extends BroadcastReceiver {
		final mmm owner;

		Downloader(mmm owner) {
			this.owner = owner;
		}

		public static mmm getOwner(Downloader downloader) {
			return downloader.owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String cmd = intent.getAction().substring(context.getPackageName().length());
			if ("CMD_START_DOWNLOAD_TASK".equals(cmd)) {
				OtherGameValue game = (OtherGameValue) intent.getSerializableExtra("DisplayInfo_Key");
				owner.refresh();
				if (FileDownloader.DOWNLOADERS.containsKey(game.downUrl)) {
					owner.handler.post(new DuplicateDownloadToast(this));
				} else if (FileDownloader.DOWNLOADERS.size() >= MAX_DOWNLOADS) {
					owner.handler.post(new DownloadLimitToast(this));
				} else {
					new FileDownloader(owner.context, game.downUrl, game.name,
							(int) game.length, game.downUrl.hashCode()).start();
				}
			} else if ("CMD_INSTALLED_APK".equals(cmd)) {
				OtherGameValue game = (OtherGameValue) intent.getSerializableExtra("DisplayInfo_Key");
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(Uri.fromFile(new DownFileMediumStoreManager(owner.context,
						game.name).getFile()), "application/vnd.android.package-archive");
				owner.context.startActivity(install);
			} else if ("CMD_START_UPDATE_TASK".equals(cmd)) {
				new DownloadTask(owner, intent.getStringExtra("update_url"),
						intent.getIntExtra("hashCode", 0)).execute();
			} else if ("CMD_DOWNLOAD_FINISH".equals(cmd)) {
				FileDownloader.DOWNLOADERS.remove(intent.getStringExtra("downurl"));
			}
		}
	}

	/**
	 * 下载更新：先取文件大小，再交给 FileDownloader；同一地址已在下载时只提示。
	 */
	public static class DownloadTask extends AsyncTask<Void, Void, Integer> {
		final mmm owner;
		private final String url;
		private final int notificationId;

		DownloadTask(mmm owner, String url, int notificationId) {
			this.owner = owner;
			this.url = url;
			this.notificationId = notificationId;
		}

		public static mmm getOwner(DownloadTask task) {
			return task.owner;
		}

		@Override
		protected void onPreExecute() {
			owner.refresh();
			if (FileDownloader.DOWNLOADERS.containsKey(url)) {
				owner.handler.post(new DuplicateUpdateToast(this));
				cancel(true);
				return;
			}
			owner.handler.post(new DownloadingToast(this));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(HttpExecutor.serverUrl(url)).openConnection();
				return conn.getContentLength();
			} catch (Exception e) {
				FileDownloader.log("update size: " + e);
				return -1;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Integer size) {
			if (size <= 0) {
				owner.handler.post(new DownloadFailedToast(this));
			} else if (FileDownloader.DOWNLOADERS.containsKey(url)) {
				owner.handler.post(new DuplicateUpdateToast(this));
			} else {
				String name = url.substring(url.lastIndexOf('/') + 1).replace(".apk", "");
				new FileDownloader(owner.context, url, name, size, notificationId).start();
			}
		}
	}
}
