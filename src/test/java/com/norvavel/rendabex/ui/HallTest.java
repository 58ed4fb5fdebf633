/*
 * Exercises the hall's main page, its page buttons, the message box and the home screen banner
 * that leads into the hall, under Robolectric against a StandInServer. Each test opens what it
 * needs itself. registeredHome launches home and waits for registration, openHall follows the more
 * button, and tap sends a real touch to the ArenaView banner. stopServerKeepingItsAddress points
 * the app at a dead port through the rendabex.server system property, which the teardown clears
 * after stopping any server still running. Clicks and back presses idle the main looper so posted
 * work runs before assertions.
 */
package com.norvavel.rendabex.ui;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrodor.pushbox.pushbox.HomeActivity;
import com.norvavel.rendabex.Notify2RendaBexReceiver;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ArenaView;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.model.Message;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.privetor.tom.pknljn.Host.until;
import static org.robolectric.Shadows.shadowOf;

/** The hall: p01, its buttons, messages, back, and the home screen's banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HallTest {
	/** the stand-in the launch started */
	private StandInServer server;
	/**
	 * Set by registeredHome or by the push test's own launch; tap and the pushed-page test read
	 * intents and preferences from it.
	 */
	private Activity home;

	@After
	public void stopServer() {
		// server is null after stopServerKeepingItsAddress, which has already stopped it.
		if (server != null) {
			server.stop();
		}
		// Cleared here so the redirect to a dead port does not carry over into the next test.
		System.clearProperty("rendabex.server");
	}

	@Test
	public void hallOpensOnMainPageWithServerFiguresAndOffersTheUpdate() {
		// isShowUpdateDialog is static, so it is reset before this opening, in which the update
		// dialog is expected.
		MainView.isShowUpdateDialog = false;
		registeredHome();
		// Set before the hall opens, so the reply the main page loads from carries the update.
		server.updateUrl = "http://g.example/files/pushbox2.apk";
		server.updateTip = "新版本: 更多关卡";
		RendaBex hall = openHall();
		MainView main = MainView.getInstance(hall, RendaBex.contentFlipper);
		assertEquals("p01", hall.getCurrentPageId());
		assertEquals("(2款游戏)", main.gameView.getText().toString());
		assertEquals("(2封战书)", main.battleView.getText().toString());
		assertEquals("(5个玩家)", main.playerView.getText().toString());
		assertEquals("(2个战局)", main.roundView.getText().toString());
		assertEquals("今日2个战局等你来战", main.summaryView.getText().toString());
		// The unread badge is the second child of the main page's root.
		TextView badge = (TextView) ((ViewGroup) main.rootView).getChildAt(1);
		assertEquals("2", badge.getText().toString());

		assertEquals("新版本: 更多关卡", shadowOf(hall.dialog).getMessage().toString());
		hall.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = null;
		// Keeps the last broadcast whose action ends with CMD_START_UPDATE_TASK; if none was sent,
		// update stays null and the next line throws.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			update = sent.getAction().endsWith("CMD_START_UPDATE_TASK") ? sent : update;
		}
		assertEquals(server.updateUrl, update.getStringExtra("update_url"));

		// a new hall message in any reply updates the current page's badge
		server.messages.add("1#有人向你下了战书");
		// Any reply carrying the new message raises the badge, here from 2 to 3; the user info
		// call is used as that reply.
		Apis.getInstance().getUserService().getUser();
		until(() -> "3".equals(badge.getText().toString()));
	}

	@Test
	public void eachButtonReachesItsPageAndWithNoServerItsFailureMessage() {
		registeredHome();
		RendaBex hall = openHall();
		// Each button text is paired with the page class it opens; 开始游戏 and 战书 both open
		// ReceiverView.
		Object[][] pages = {{"开始游戏", ReceiverView.class}, {"战书", ReceiverView.class}, {"挑战", InviteView.class},
				{"奖品", PrizesView.class}, {"个人资料", ProfileView.class}, {"战功", ScoreView.class},
				{"更多游戏", OtherGameView.class}, {" 排行榜 ", StandingsView.class}};
		for (Object[] page : pages) {
			click(hall, (String) page[0]);
			until(() -> hall.getCurrentPageTag().viewClass == page[1]);
			// Each page pushes exactly one entry on viewStack, and back pops it, leaving the stack
			// empty on p01.
			assertEquals(1, hall.viewStack.size());
			back(hall);
			assertEquals("p01", hall.getCurrentPageId());
			assertTrue(hall.viewStack.isEmpty());
		}
		click(hall, "大奖绑定手机");
		AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("免费绑定", shadowOf(bind).getTitle().toString());
		// Dismissed before the failure loop, which waits on hall.dialog.
		bind.dismiss();

		stopServerKeepingItsAddress();
		// With no server answering, each page's load fails and its button shows the listed message
		// instead of the page.
		String[][] failures = {{"开始游戏", "获取战书信息失败, 请重试!"}, {"战书", "获取战书信息失败, 请重试!"},
				{"挑战", "获取信息失败, 请重试!"}, {"奖品", "获取信息失败, 请重试!"}, {"个人资料", "获取个人资料失败, 请重试!"},
				{"战功", "获取战功信息失败, 请重试!"}, {" 排行榜 ", "获取排行榜信息失败, 请重试!"}};
		for (String[] failure : failures) {
			// Cleared each round so the wait catches this button's failure dialog and not the
			// previous one.
			hall.dialog = null;
			click(hall, failure[0]);
			until(() -> hall.dialog != null);
			assertEquals(failure[1], shadowOf(hall.dialog).getMessage().toString());
			back(hall);
			assertEquals("p01", hall.getCurrentPageId());
		}
		// the first commit fails only on a null game list, so an unanswered one still opens the page
		click(hall, "更多游戏");
		until(() -> hall.getCurrentPageTag().viewClass == OtherGameView.class);
		back(hall);
		// The first back leaves the games page; the second, pressed on p01, finishes the hall.
		back(hall);
		assertTrue(hall.isFinishing());
	}

	@Test
	public void aMessageIsOpenedThenTheSelectedOneDeleted() {
		registeredHome();
		// Added to the two messages the server starts with, which gives three rows.
		server.messages.add("1#有人向你下了战书");
		RendaBex hall = openHall();
		click(hall, " 排行榜 ");
		until(() -> hall.getCurrentPageTag().viewClass == StandingsView.class);
		// The message page, p99, is opened on top of another page; back from it still ends on p01
		// below.
		click(hall, " 消息 ");
		assertEquals("p99", hall.getCurrentPageId());
		List<TextView> rows = rows(hall);
		assertEquals(3, rows.size());

		// Opening a message marks it read, so it is no longer bold on return.
		rows.get(1).performClick();
		assertEquals(MessageDetailView.class, hall.getCurrentPageTag().viewClass);
		assertNotNull(find(RendaBex.contentFlipper.getChildAt(0), "第1期开奖了, 快去看看吧"));
		back(hall);
		assertEquals("p99", hall.getCurrentPageId());
		assertFalse(bold(rows.get(1)));

		// A long click opens the row's context menu, and Menu.FIRST removes the selected row,
		// leaving two.
		rows.get(0).performLongClick();
		shadowOf(hall).clickMenuItem(android.view.Menu.FIRST);
		rows = rows(hall);
		assertEquals(2, rows.size());
		// new ones first, in bold
		assertTrue(rows.get(0).getText().toString().endsWith("有人向你下了战书"));
		assertTrue(bold(rows.get(0)));
		assertTrue(rows.get(1).getText().toString().endsWith("第1期开奖了, 快去看看吧"));
		assertFalse(bold(rows.get(1)));
		// One message is left unread: the new one.
		assertEquals(1, Apis.getInstance().getGamehallService().getMessageBox().getUnreadCount());

		back(hall);
		assertEquals("p01", hall.getCurrentPageId());
		assertTrue(hall.viewStack.isEmpty());
	}

	@Test
	public void homeBannerShowsTheStoredGreetingAndATapOpensTheHallsMainPage() {
		// ICON_NOTIFY is static and is reset before this launch builds the banner.
		Global.ICON_NOTIFY = null;
		// The greeting stored under GetWelcome.PREF_GREET before launch is the text the banner
		// shows.
		RuntimeEnvironment.getApplication().getSharedPreferences("rendabex", 0).edit()
				.putString(GetWelcome.PREF_GREET, "推箱子大厅欢迎你").commit();
		registeredHome();
		ArenaView banner = banner(home);
		assertEquals("推箱子大厅欢迎你", ((TextView) banner.getChildAt(1)).getText().toString());
		assertNotNull(banner.getChildAt(0).getBackground());
		RendaBex hall = tap(banner);
		until(() -> "p01".equals(hall.getCurrentPageId()));
	}

	/** The receiver stores the push and opens the launcher, whose banner leads to the page. */
	@Test
	public void aHallPushShowsOnTheHomeBannerWhoseTapOpensThePushedPage() throws Exception {
		// The server is started directly, without a launch, so the receiver's push report can
		// reach it before home exists.
		server = StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Host.deliver(new Intent(app, Notify2RendaBexReceiver.class).putExtra("packagename", app.getPackageName())
				.putExtra("msgtype", 2).putExtra("msgid", 7).putExtra("msginfo", "你的战书有结果了").putExtra("load_view_id", "p10"));
		// The receiver starts HomeActivity, the launcher.
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		until(() -> server.requests("clientpushv05").size() == 1);
		// The reported mid is the push's msgid, 7.
		assertEquals("7", server.requests("clientpushv05").get(0).get("mid"));

		// Launched with the same server, so the banner shows the stored push and the tap opens the
		// pushed page p10.
		home = Host.launch(server).get();
		ArenaView banner = banner(home);
		assertEquals("你的战书有结果了", ((TextView) banner.getChildAt(1)).getText().toString());
		RendaBex hall = tap(banner);
		until(() -> "p10".equals(hall.getCurrentPageId()));
	}

	/** A pushed page that gets no data from the server shows the failure message p01 shows for it. */
	@Test
	public void pushedPagesWithNoServerShowTheirFailureMessage() {
		registeredHome();
		stopServerKeepingItsAddress();
		// Each pushed page id is paired with the same failure message its button on p01 shows.
		String[][] failures = {{"p04", "获取信息失败, 请重试!"}, {"p05", "获取个人资料失败, 请重试!"}, {"p10", "获取战功信息失败, 请重试!"}};
		for (String[] failure : failures) {
			// Writing OPEN_TYPE_PUSH and LOAD_VIEW_ID before each tap makes the hall open that
			// page, as a push would.
			home.getSharedPreferences("rendabex", 0).edit().putInt(RendaBex.OPEN_TYPE, RendaBex.OPEN_TYPE_PUSH)
					.putString(RendaBex.LOAD_VIEW_ID, failure[0]).commit();
			RendaBex hall = tap(banner(home));
			until(() -> hall.dialog != null);
			assertEquals(failure[1], shadowOf(hall.dialog).getMessage().toString());
		}
	}

	private static ArenaView banner(Activity home) {
		// Returns the first ArenaView in home's window, depth first.
		return (ArenaView) find(home.getWindow().getDecorView(), v -> v instanceof ArenaView);
	}

	/** A finger on the banner, through the window as Android delivers it; the hall it opens. */
	private RendaBex tap(ArenaView banner) {
		// Idles first so the banner is laid out and has a location in the window.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		View window = home.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// The touch lands five pixels inside the banner's top-left corner and is dispatched from
		// the window root, down and then up 50 ms later, so the banner's own touch handling
		// decides whether it is a tap.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		Intent open = shadowOf(home).getNextStartedActivity();
		// Intents started from the banner carry from=p03.
		assertEquals("p03", open.getStringExtra("from"));
		return Robolectric.buildActivity(RendaBex.class, open).setup().get();
	}

	/** The stand-in stops; requests still go to its port, where no server answers. */
	private void stopServerKeepingItsAddress() {
		// The port is read before stop, and the property then aims the app at it.
		int port = server.port();
		server.stop();
		// Nulled so the teardown does not stop it a second time.
		server = null;
		System.setProperty("rendabex.server", "http://127.0.0.1:" + port);
	}

	/** The launcher, once the SDK has registered with the stand-in. */
	private Activity registeredHome() {
		try {
			home = Host.launch().get();
		} catch (ClassNotFoundException e) {
			// Host.launch can throw ClassNotFoundException; it is rethrown as a test failure.
			throw new AssertionError(e);
		}
		server = Host.server;
		until(() -> !server.requests("getuserinfov05").isEmpty() && Apis.MYSELF != null);
		return home;
	}

	/** The home screen's "more" opens the hall; it is shown once the status is in. */
	private RendaBex openHall() {
		home.findViewById(R.id.more).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		RendaBex hall = Robolectric.buildActivity(RendaBex.class, intent).setup().get();
		MainView main = MainView.getInstance(hall, RendaBex.contentFlipper);
		// The hall is returned only once MainView has loaded, so callers can click its buttons at
		// once.
		until(() -> main.loaded);
		return hall;
	}

	private static void click(RendaBex hall, String text) {
		find(RendaBex.contentFlipper.getChildAt(0), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(RendaBex hall) {
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView find(View view, String text) {
		return (TextView) find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	private static View find(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean bold(TextView row) {
		// A null typeface counts as not bold, and a BOLD_ITALIC style does not count either.
		return row.getTypeface() != null && row.getTypeface().getStyle() == Typeface.BOLD;
	}

	private static List<TextView> rows(RendaBex hall) {
		List<TextView> rows = new ArrayList<TextView>();
		collect(RendaBex.contentFlipper.getChildAt(0), rows);
		return rows;
	}

	private static void collect(View view, List<TextView> rows) {
		// Message rows are the views tagged with a Message, each cast to TextView.
		if (view.getTag() instanceof Message) {
			rows.add((TextView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), rows);
		}
	}
}
