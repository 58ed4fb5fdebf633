/*
 * Pulls push messages from a server. Each start command checks the push switch and then runs pull,
 * which reschedules itself on the handler and does the network work on a new thread in
 * pullMessages. pullMessages identifies the install by a stored random uid and sends the last seen
 * message id. For each newer message it posts a notification whose tap broadcasts an Intent to
 * TomPushMsgNotify2App, and type 5 messages download a file first. The highest id seen is saved so
 * later pulls skip messages already shown.
 */
package com.norvavel.pushmsg.pull;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.norvavel.pushmsg.pull.entity.AutoDownloadInfo;
import com.norvavel.pushmsg.pull.utils.TomPushMsgLog;
import com.norvavel.pushmsg.pull.utils.TomPushMsgReader;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.utils.HttpExecutor;
import com.privetor.tom.pknljn.R;
import com.rendabex.sdk.CryptoUtil;
import com.rendabex.sdk.ValueParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;

/**
 * 拉取推送消息：每次启动拉一次，之后在 Handler 上定时再拉；每条新消息发一个通知，
 * 点击通知交给 TomPushMsgNotify2App。收到 "action_stop_service"（stop_mode_never_restart）就停下。
 */
public class TomPushMsgService extends Service {
	public static final String URL = "http://push.example/cogame/v04/op.jsp";
	/**
	 * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
	 */
	public static final long PULL_INTERVAL = 30 * 60 * 1000L;
	private static final String PREFS = "tompushmsg";

	private final Handler handler = new Handler();
	private final Runnable pullTask = new Runnable() {
		@Override
		public void run() {
			pull();
		}
	};
	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other stop modes are ignored, and the service keeps pulling.
			if ("stop_mode_never_restart".equals(intent.getStringExtra("param_stop_mode"))) {
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver lives exactly as long as the service, since onDestroy unregisters it.
		registerReceiver(stopReceiver, new IntentFilter("action_stop_service"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 推送开关 switchpush 不是 "1" 时不拉取
		if (!"1".equals(Apis.switch_push)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		pull();
		// Not sticky: once the process is killed the system does not recreate the service, so
		// pulling resumes only on the next start command.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(pullTask);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}

	private void pull() {
		// Removing the task first keeps a single pending pull even when start commands and timer
		// runs overlap.
		handler.removeCallbacks(pullTask);
		handler.postDelayed(pullTask, PULL_INTERVAL);
		new Thread() {
			@Override
			public void run() {
				pullMessages();
			}
		}.start();
	}

	void pullMessages() {
		SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		// The uid is created once and then reused, so every pull sends the same id.
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			prefs.edit().putString("uid", uid).commit();
		}
		// 0 on the first run, so every message the server returns counts as new.
		int lastId = prefs.getInt("lastid", 0);
		Properties properties = new Properties();
		try {
			InputStream in = getAssets().open("tompkgame.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			// A missing or unreadable properties file is only logged, and the partner and channel
			// ids then fall back to "00".
			TomPushMsgLog.e("tompkgame.properties : " + e);
		}
		String partnerId = properties.getProperty("tompkgamecpid", "00");
		String qid = properties.getProperty("tompkgamechannelid", "00");
		String gid = getPackageName();
		TomPushMsgReader reader = new TomPushMsgReader("<xml><a>getpushmsgv04</a><cmd>getpushmsgv04</cmd><uid>"
				+ uid + "</uid><p>" + partnerId + "</p><g>" + gid + "</g><q>" + qid
				+ "</q><v>2013081315</v><lastid>" + lastId + "</lastid></xml>");
		try {
			// A failed request returns before lastid is saved, so the next pull asks for the same
			// messages again.
			HttpExecutor.getInstance().execute(this, URL, reader);
		} catch (Exception e) {
			TomPushMsgLog.e("pull : " + e);
			return;
		}
		int maxId = lastId;
		for (HashMap<String, Object> msg : reader.msgs) {
			int id = ValueParser.toIntOr(msg.get("id"), 0);
			// Ids at or below the stored one were already shown and are skipped.
			if (id <= lastId) {
				continue;
			}
			// maxId is raised before the download check, so a type 5 message whose download fails
			// still counts as seen; lastid 10 with ids 12 and 11 saves 12.
			maxId = Math.max(maxId, id);
			int type = ValueParser.toIntOr(msg.get("type"), 0);
			Intent intent = new Intent(this, TomPushMsgNotify2App.class);
			intent.putExtra("pushmsg_packagename", getPackageName());
			intent.putExtra("msgpushuid", uid);
			intent.putExtra("tompushmsggid", gid);
			intent.putExtra("tompushmsgqid", qid);
			intent.putExtra("tompushmsgpartnerid", partnerId);
			intent.putExtra("tompushmsgid", id);
			intent.putExtra("msg_id", id);
			intent.putExtra("tompushmsgtype", type);
			intent.putExtra("pageinfo", ValueParser.toStringOr(msg.get("pageinfo"), ""));
			intent.putExtra("tompushmsgpageparam", ValueParser.toStringOr(msg.get("pageparam"), ""));
			if (type == 5) {
				// 自动下载：先把 apk 下好，点击通知时再安装
				String url = ValueParser.toStringOr(msg.get("downurl"), "");
				if (!download(url)) {
					continue;
				}
				intent.putExtra("auto_downlaod_info", new AutoDownloadInfo(url));
			}
			// The message id serves as both notification id and PendingIntent request code, so
			// each message gets its own notification and its own intent.
			showNotification(id, ValueParser.toStringOr(msg.get("title"), ""),
					ValueParser.toStringOr(msg.get("content"), ""), intent);
		}
		prefs.edit().putInt("lastid", maxId).commit();
	}

	private void showNotification(int id, String title, String content, Intent intent) {
		Notification notification = new Notification(R.drawable.tompay_notify_icon, title,
				System.currentTimeMillis());
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.tompay_layout_notification);
		views.setImageViewResource(R.id.tompay_notify_image, R.drawable.tompay_notify_icon);
		views.setTextViewText(R.id.tompay_notify_title, title);
		views.setTextViewText(R.id.tompay_notify_content, content);
		notification.contentView = views;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code.
		notification.contentIntent = PendingIntent.getBroadcast(this, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
	}

	/**
	 * 下载到 &lt;外部存储&gt;/data/apks/&lt;md5(url)&gt;.apk；先写临时文件，完整后才改名，所以 exists() 只认完整的文件。
	 */
	private boolean download(String url) {
		// The file name comes from the MD5 of the URL, so one URL always maps to the same file and
		// a finished file is not downloaded again.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/apks/"
				+ md5(url) + ".apk";
		if (exists(path)) {
			return true;
		}
		File tmp = new File(path + ".tmp");
		try {
			// The mkdirs result is not checked; a missing directory shows up as an exception when
			// the output file is opened.
			tmp.getParentFile().mkdirs();
			InputStream in = new URL(HttpExecutor.serverUrl(url)).openStream();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// A failed rename also makes download return false.
			return tmp.renameTo(new File(path));
		} catch (Exception e) {
			TomPushMsgLog.e("download " + url + " : " + e);
			// Partial data is deleted so the next attempt starts from an empty temp file.
			tmp.delete();
			return false;
		}
	}

	public static String md5(String plain) {
		// The hex MD5 of the string, used here to name downloaded files.
		return CryptoUtil.md5Hex(plain);
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
