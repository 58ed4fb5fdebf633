/*
 * Drives the push-message service end to end under Robolectric. The app is launched through Host
 * against the StandInServer, and the service that launch queued is built by hand. Its output is
 * then read back through the shadow NotificationManager. The first test queues two messages,
 * checks the custom layout's texts, taps each notification, and checks the started activity, the
 * click report and the installed file; it then stops the service by broadcast. The second test
 * turns the push switch off and expects the service to stop itself before any pull request. Each
 * test must call launch before touching server.
 */
package com.norvavel.pushmsg.pull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrodor.pushbox.pushbox.AboutActivity;
import com.norvavel.rendabex.apis.Apis;
import com.privetor.tom.pknljn.Host;
import com.privetor.tom.pknljn.R;
import com.rendabex.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages pulled from the push server and their taps (the hall's push: HallTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Null until launch runs; stopServer checks for null so a test that fails before launching
	 * does not throw a second error from the After method.
	 */
	private StandInServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void pulledMessagesBecomeNotificationsAndATapOpensWhatTheyName() throws Exception {
		launch();
		// Empties the server's queue so that only the two messages pushed next are pulled; the
		// wait for exactly two notifications below depends on that.
		server.pushes.clear();
		// pageparam is set on the message that push returns, and the tap below must carry it as
		// the tompushmsgpageparam extra of the started activity.
		server.push(1, "新关卡上线", "推箱子新增20关, 快来挑战!", AboutActivity.class.getName(), "").pageparam = "20";
		// No page and a file URL: this message is expected to arrive with a downloaded file whose
		// tap starts an install instead of opening an activity.
		server.push(5, "快乐消除", "下载好了, 点击安装", "", "http://g.example/files/happyclear.apk");
		TomPushMsgService service = startPushService();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
		Host.until(() -> notifications.size() == 2);
		// The notification uses a RemoteViews layout, so its texts are read by applying
		// contentView against the application and looking the views up by id.
		View page = notifications.getNotification(1).contentView.apply(app, null);
		assertEquals("新关卡上线", ((TextView) page.findViewById(R.id.tompay_notify_title)).getText().toString());
		assertEquals("推箱子新增20关, 快来挑战!", ((TextView) page.findViewById(R.id.tompay_notify_content)).getText().toString());

		Intent open = tap(notifications.getNotification(1));
		assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("20", open.getStringExtra("tompushmsgpageparam"));
		// The click report reaches the server asynchronously, so the test waits for exactly one
		// pushclickv04 request before reading its id.
		Host.until(() -> server.requests("pushclickv04").size() == 1);
		assertEquals("1", server.requests("pushclickv04").get(0).get("id"));

		// the file was downloaded with the message; its tap installs it and clears the notification
		Intent install = tap(notifications.getNotification(2));
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install file's path comes from the intent's data URI, and its bytes must match the
		// first game the server serves.
		assertArrayEquals(server.games.get(0).bytes, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// One notification remains: the install tap removed its own, while the page message's
		// notification stayed after its tap.
		assertEquals(1, notifications.size());

		// HomeActivity's stop broadcast ends the service
		app.sendBroadcast(new Intent("action_stop_service").putExtra("param_stop_mode", "stop_mode_never_restart"));
		// The broadcast is dispatched on the main looper, so the looper must be idled before the
		// service can have stopped itself.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void withPushSwitchedOffNothingIsPulled() throws Exception {
		launch();
		// Set after launch and before the service is created, so that the service sees push
		// switched off when it starts.
		Apis.switch_push = "0";
		TomPushMsgService service = startPushService();
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Not a single getpushmsgv04 request: the service stopped before it pulled.
		assertTrue(server.requests("getpushmsgv04").isEmpty());
	}

	private void launch() throws Exception {
		Host.launch();
		server = Host.server;
	}

	/** Android runs the push service HomeActivity started. */
	private TomPushMsgService startPushService() {
		// Skips every other started service, since launch starts more than this one; if the queue
		// runs out, getNextStartedService returns null and the loop fails with a
		// NullPointerException.
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!TomPushMsgService.class.getName().equals(started.getComponent().getClassName()));
		// Creates the service from the intent HomeActivity used and delivers one onStartCommand
		// with flags 0 and startId 1.
		return Robolectric.buildService(TomPushMsgService.class, started).create().startCommand(0, 1).get();
	}

	/** The notification's tap reaches its receiver; returns what it started. */
	private Intent tap(Notification notification) throws Exception {
		// Reads the Intent saved in the contentIntent and hands it to Host.deliver; the activity
		// the receiver starts is then taken from the application's queue, so each tap consumes one
		// entry.
		Host.deliver(shadowOf(notification.contentIntent).getSavedIntent());
		return shadowOf(app).getNextStartedActivity();
	}
}
