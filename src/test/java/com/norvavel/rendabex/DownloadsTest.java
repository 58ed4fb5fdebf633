/*
 * Exercises the hall's download paths under Robolectric against the StandInServer. Clicking a game
 * button on page p09 starts a FileDownloader, tracked in the static DOWNLOADERS list. Its progress
 * shows as a notification, and its end writes an apk under Tool.DOWNLOAD_DIR and reports to
 * usergameactionv05. Other tests cover refusal of duplicate and third downloads, resuming a
 * partial file, failure with no mounted card, the update dialog's download and the package-added
 * report. Before each test the card is mounted and the download directory emptied. After each test
 * DOWNLOADERS is cleared and the server stopped, since both are shared state that would leak into
 * the next test.
 */
package com.norvavel.rendabex;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.norvavel.rendabex.model.OtherGameValue;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.utils.FileDownloader;
import com.privetor.tom.pknljn.Host;
import com.rendabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Other games' downloads through mmm, the update download, the install report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DownloadsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;

	@Before
	public void mountCard() {
		// Every test starts with a mounted card; the no-card test unmounts it only after the hall
		// is open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Leftover apks would make a download look complete or resumed, and would change the file
		// count asserted in the two-downloads test; listFiles returns null while the directory
		// does not exist, hence the null check in the loop.
		File[] old = new File(Tool.DOWNLOAD_DIR).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
	}

	@After
	public void stopServer() {
		// DOWNLOADERS is static, so entries from a test that ended mid-download would count
		// against the limit of two in the next one.
		FileDownloader.DOWNLOADERS.clear();
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void aGameDownloadsItsButtonTurnsToInstallAndASecondTapInstalls() throws Exception {
		RendaBex hall = hallOnOtherGames();
		StandInServer.OtherGame game = server.games.get(0);
		// Each game's button is found by using the game's id from the server as the view id.
		TextView button = (TextView) hall.findViewById(game.id);
		assertEquals(" 下  载 ", button.getText().toString());
		button.performClick();
		// A downloader appears in DOWNLOADERS as soon as the click is handled, before any file
		// content arrives.
		Host.until(() -> FileDownloader.DOWNLOADERS.size() == 1);
		Intent target = shadowOf(notification("http://g.example/files/" + game.file).contentIntent).getSavedIntent();
		assertEquals(EntryTwoActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
				notification("http://g.example/files/" + game.file).defaults);
		// The button's text turns to install once the file is complete, which is the signal that
		// the file can be read.
		Host.until(() -> " 安  装 ".equals(button.getText().toString()));

		File file = new File(Tool.DOWNLOAD_DIR, game.name + ".apk");
		assertArrayEquals(game.bytes, Files.readAllBytes(file.toPath()));
		Notification done = notification("http://g.example/files/" + game.file);
		assertEquals("恭喜！" + game.name, shadowOf(done).getContentTitle());
		assertEquals("下载完成！点击安装", shadowOf(done).getContentText());
		Host.until(() -> !server.requests("usergameactionv05").isEmpty());
		Map<String, String> report = server.requests("usergameactionv05").get(0);
		// A completed download is reported with at equal to 2 and fn set to the game's name.
		assertEquals("2", report.get("at"));
		assertEquals(game.name, report.get("fn"));
		// The finished downloader has left DOWNLOADERS, so it no longer takes one of the two
		// slots.
		assertTrue(FileDownloader.DOWNLOADERS.isEmpty());

		// complete now: the button installs the file instead of downloading again
		button.performClick();
		// The install activity is started asynchronously, so the test peeks until one appears
		// before taking it from the queue.
		Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aSecondStartIsRefusedAndAtMostTwoGamesDownloadAtOnce() throws Exception {
		RendaBex hall = hallOnOtherGames();
		TextView button = (TextView) hall.findViewById(server.games.get(0).id);
		button.performClick();
		Host.until(() -> FileDownloader.DOWNLOADERS.size() == 1);
		// A second click on a game that is already downloading is refused with a toast, and the
		// count stays at one.
		button.performClick();
		Host.until(() -> "重复下载游戏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, FileDownloader.DOWNLOADERS.size());

		hall.findViewById(server.games.get(1).id).performClick();
		Host.until(() -> FileDownloader.DOWNLOADERS.size() == 2);
		// A third game, created on the server for this test, is started through the start
		// broadcast; with two downloads running it is refused.
		start(server.otherGame("连连看", "lianliankan", 1024));
		Host.until(() -> "亲，只能同时下载两款游戏哦！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, FileDownloader.DOWNLOADERS.size());
		// Both downloads finish, leaving exactly their two files in the emptied directory; the
		// refused third download wrote none.
		Host.until(() -> FileDownloader.DOWNLOADERS.isEmpty());
		assertEquals(2, new File(Tool.DOWNLOAD_DIR).list().length);
	}

	@Test
	public void aPartFileIsResumedWhereItStopped() throws Exception {
		RendaBex hall = hallOnOtherGames();
		StandInServer.OtherGame game = server.games.get(0);
		File file = new File(Tool.DOWNLOAD_DIR, game.name + ".apk");
		file.getParentFile().mkdirs();
		byte[] part = new byte[1000]; // not the server's bytes: only a resumed download keeps them
		Files.write(file.toPath(), part);
		hall.findViewById(game.id).performClick();
		// Waiting on both conditions ensures the file has full length and the downloader has
		// finished writing before the file is read.
		Host.until(() -> file.length() == game.bytes.length && FileDownloader.DOWNLOADERS.isEmpty());
		byte[] got = Files.readAllBytes(file.toPath());
		// A resumed download keeps the first 1000 zero bytes and appends the server's bytes from
		// offset 1000; for a 4096-byte game, bytes 1000 to 4095 must equal the game's bytes 1000
		// to 4095, while a restart from zero would overwrite the zeros and fail this check.
		assertArrayEquals(part, Arrays.copyOf(got, part.length));
		assertArrayEquals(Arrays.copyOfRange(game.bytes, part.length, got.length), Arrays.copyOfRange(got, part.length, got.length));
	}

	@Test
	public void aDownloadWithNoCardFailsWithTheCodesError() throws Exception {
		RendaBex hall = hallOnOtherGames();
		// The card is removed after the hall is open, so only the download itself meets the
		// missing storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		StandInServer.OtherGame game = server.games.get(0);
		TextView button = (TextView) hall.findViewById(game.id);
		button.performClick();
		Host.until(() -> "手机内存不足,请检查手机内存!".equals(ShadowToast.getTextOfLatestToast()));
		Notification failed = notification("http://g.example/files/" + game.file);
		assertEquals("出错了！", shadowOf(failed).getContentTitle());
		assertEquals("下载失败！", shadowOf(failed).getContentText());
		// The button stays on download and DOWNLOADERS is empty, so the failed attempt leaves
		// nothing that would block a retry.
		assertEquals(" 下  载 ", button.getText().toString());
		assertTrue(FileDownloader.DOWNLOADERS.isEmpty());
	}

	@Test
	public void theUpdateDialogDownloadsTheNewVersion() throws Exception {
		register();
		byte[] v2 = new byte[40000];
		server.files.put("pushbox2.apk", v2);
		server.updateUrl = "http://g.example/files/pushbox2.apk";
		// isShowUpdateDialog is static; resetting it lets the wait below see this hall set it.
		MainView.isShowUpdateDialog = false;
		RendaBex hall = hall();
		Host.until(() -> MainView.isShowUpdateDialog);
		// The positive button accepts the update; the saved file is expected as pushbox2.apk, with
		// a notification titled after pushbox2.
		hall.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.until(() -> "正在下载...".equals(ShadowToast.getTextOfLatestToast()));
		Host.until(() -> new File(Tool.DOWNLOAD_DIR, "pushbox2.apk").length() == v2.length);
		Host.until(() -> notification("恭喜！pushbox2") != null);
		assertEquals("下载完成！点击安装", shadowOf(notification("恭喜！pushbox2")).getContentText());
	}

	@Test
	public void anInstalledGameIsReported() throws Exception {
		register();
		// No hall is opened here; only the delivered package-added broadcast produces the report.
		Host.deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.happyclear")));
		Host.until(() -> !server.requests("usergameactionv05").isEmpty());
		Map<String, String> report = server.requests("usergameactionv05").get(0);
		// An install is reported with at equal to 3, and pkg is taken from the package URI.
		assertEquals("3", report.get("at"));
		assertEquals("com.example.happyclear", report.get("pkg"));
	}

	private void register() throws Exception {
		Host.launch();
		server = Host.server;
		// Waits for getuserinfov05 so that the registration requests are done before a test reads
		// or adds requests.
		Host.until(() -> !server.requests("getuserinfov05").isEmpty());
	}

	/** The hall opens (Android creates the download service it starts) on its main page. */
	private RendaBex hall() {
		RendaBex hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		// Creating mmm next to the activity makes the download service the hall starts actually
		// run, which Robolectric does not do by itself.
		Robolectric.buildService(mmm.class).create();
		// Waiting for page p01 means the hall's setup has finished.
		Host.until(() -> "p01".equals(hall.getCurrentPageId()));
		return hall;
	}

	private RendaBex hallOnOtherGames() throws Exception {
		register();
		RendaBex hall = hall();
		// Switches to page p09, where the tests find the game buttons by id.
		hall.showPage("p09", null);
		Host.until(() -> "p09".equals(hall.getCurrentPageId()));
		return hall;
	}

	private void start(StandInServer.OtherGame game) {
		OtherGameValue value = new OtherGameValue();
		value.name = game.name;
		value.downUrl = "http://g.example/files/" + game.file;
		value.length = game.bytes.length;
		// The action is the package name followed by CMD_START_DOWNLOAD_TASK, and the game travels
		// as the DisplayInfo_Key extra with name, URL and length filled in.
		app.sendBroadcast(new Intent(app.getPackageName() + "CMD_START_DOWNLOAD_TASK").putExtra("DisplayInfo_Key", value));
	}

	/** the download's notification, by its id (the URL's hash) or by its title */
	private Notification notification(String key) {
		// First matches the key against each notification's content title, then falls back to the
		// id key.hashCode(); it returns null when neither matches, which the update test polls on.
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (key.equals(shadowOf(n).getContentTitle())) {
				return n;
			}
		}
		return shadowOf(nm).getNotification(key.hashCode());
	}
}
