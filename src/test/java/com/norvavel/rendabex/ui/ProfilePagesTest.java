/*
 * Drives the hall activity RendaBex under Robolectric through its profile, standings, player, SMS
 * share, bean charging and title pages, and checks both the screen and the world the StandInServer
 * recorded. Each test starts from open(): Host.launch starts a new server and the launcher
 * activity, then a hall is built and awaited until it shows p01. The helpers find views by their
 * exact text, either in the window of the content flipper or in the latest showing dialog, click
 * them and drain the main looper, so UI steps finish at once. Replies from the server arrive on
 * real threads, so those steps are awaited with Host.until, and assertions read the server's
 * fields directly.
 */
package com.norvavel.rendabex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.GameHallServiceImpl;
import com.privetor.tom.pknljn.Host;
import com.rendabex.sdk.GameEndScoreListener;
import com.rendabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.privetor.tom.pknljn.Host.until;
import static org.robolectric.Shadows.shadowOf;

/** Profile, standings, players, SMS share, charging and the title pages, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ProfilePagesTest {
	/**
	 * 140 characters long, as the share test asserts: two SMS parts of 70, so every number gets
	 * exactly two messages.
	 */
	private static final String SHARE = "我在玩推箱子, 一起来吧! 每天都有新关卡, 推得越多积分越高, 还能赢金牌换大奖. 快来和我一起玩, 看看谁是推箱子的高手! 下载就送豆, 分享再送豆, "
			+ "好游戏要和好朋友一起玩. 我在大厅等你来挑战, 输了可不许哭鼻子哦! 还等什么? 快来吧!! 我的号码就是邀请码, 记得填!";

	/**
	 * The server that Host.launch started for this test; its world is read and seeded directly.
	 */
	private StandInServer server;
	/**
	 * The launcher activity; the score test starts from it, and its started intents are inspected.
	 */
	private Activity home;
	private RendaBex hall;

	@Before
	public void open() throws Exception {
		// Host.launch sets Host.server, so the server is read only after launching, to get this
		// test's server and not the last one.
		home = Host.launch().get();
		server = Host.server;
		// Waits for the launcher's first clientcmdv05 request, so the hall below is built after
		// the launcher has reached the server.
		until(() -> server.requests("clientcmdv05").size() > 0);
		hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		until(() -> "p01".equals(hall.getCurrentPageId()));
	}

	@After
	public void close() {
		// The rendabex.server property stays set; the next launch points it at the new server's
		// port.
		server.stop();
	}

	@Test
	public void profileIsEditedOnTheServer() throws Exception {
		// me already exists because the launch registered, so the p05 page loads these 7 beans.
		server.me.beans = 7;
		show("p05", null);
		assertNotNull(text("tom豆: 7"));
		// Labels must match the whole text, spaces included, since text() compares with equals.
		click(" 编  辑 ");
		assertEquals(ProfileEditView.class, hall.getCurrentPageTag().viewClass);
		click(" 取  消 ");
		assertEquals("p05", hall.getCurrentPageId());

		click(" 编  辑 ");
		// Fields are indexed by their order in the view tree: 0 is the nickname, 6 the age and 8
		// the QQ, as the server values checked below confirm.
		List<EditText> fields = edits();
		fields.get(0).setText("老王");
		fields.get(6).setText("23");
		fields.get(8).setText("12345");
		click(" 修  改 ");
		// The update runs against the server on another thread; until pumps the looper until the
		// page returns to p05.
		until(() -> "p05".equals(hall.getCurrentPageId()));
		assertEquals("更新个人信息成功", ShadowToast.getTextOfLatestToast());
		assertEquals("老王", server.me.name);
		assertEquals("23", server.me.age);
		assertEquals("12345", server.me.qq);
		assertNotNull(text("昵称: 老王"));
	}

	@Test
	public void editRefusesAnAgeOverTwoDigitsAndStripsSymbolsOnly() throws Exception {
		show("p05", null);
		click(" 编  辑 ");
		List<EditText> fields = edits();
		// The field's filter drops the comma and the exclamation mark and keeps the letters and
		// the space.
		fields.get(0).setText("adam, smith!");
		assertEquals("adam smith", fields.get(0).getText().toString());
		// Three digits: the edit view refuses it with a toast, stays open and sends no
		// updateuserinfov05 at all.
		fields.get(6).setText("100");
		click(" 修  改 ");
		assertEquals("年龄范围:0-99", ShadowToast.getTextOfLatestToast());
		assertEquals(ProfileEditView.class, hall.getCurrentPageTag().viewClass);
		assertTrue(server.requests("updateuserinfov05").isEmpty());
	}

	@Test
	public void standingsShowTheBoardAndLeadToHallAndMessages() throws Exception {
		// The server ranks by score: 大熊 5400, 小红 3200, 阿强 2100, 乐乐 800, then me at 0, so rank 5;
		// an empty name shows as 无名英雄.
		show("p06", "c09");
		assertNotNull(text("无名英雄  排名:5  积分:0"));
		assertNotNull(text("推得越多, 积分越高"));
		assertNotNull(text("1. 大熊  5400"));
		assertNotNull(text("4. 乐乐  800"));
		assertNotNull(text("2"));
		click(" 消息 ");
		assertEquals(MessageView.class, hall.getCurrentPageTag().viewClass);
		// The message view left p06, so the standings are shown again before the hall button is
		// used.
		show("p06", "c09");
		click(" 大厅 ");
		until(() -> "p01".equals(hall.getCurrentPageId()));
	}

	@Test
	public void aPlayerIsFollowedAndUnfollowed() throws Exception {
		show("p06", "c09");
		// An entry reads rank, name and score; 小红 is uid 20001 in the server's seed.
		click("2. 小红  3200");
		assertEquals(UserView.class, hall.getCurrentPageTag().viewClass);
		click("关注");
		// The label turns to 取消关注 only after the server has replied, so the follow set can be
		// checked right after.
		until(() -> text("取消关注") != null);
		assertTrue(server.me.follows.contains("20001"));
		click("取消关注");
		// text() matches whole labels, so 关注 no longer matches the button once it reads 取消关注.
		until(() -> text("关注") != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.me.follows.isEmpty());
	}

	/** Numbers are typed key by key: a 12th digit and a doubled comma are dropped. Each SMS is 70 characters. */
	@Test
	public void shareTextGoesInSmsPartsToEachNumber() throws Exception {
		// Seeded before the welcome settings are fetched again, so p14 shows this 140-character
		// text.
		server.welcome.put("share", SHARE);
		Apis.getInstance().getUserService().getWelcome();
		show("p14", null);
		assertNotNull(text(SHARE));
		EditText numbers = edits().get(0);
		// Appended key by key so the filter sees each keystroke: of the 13 digits only the first
		// 11 stay, and the second comma is refused.
		for (char c : "1380013800099,,13900139000".toCharArray()) {
			numbers.getText().append(c);
		}
		assertEquals("13800138000,13900139000", numbers.getText().toString());
		click(" 发  送 ");
		// 140 / 70 = 2 parts, times 2 numbers, gives the 4 share reports awaited below.
		assertEquals(140, SHARE.length());
		until(() -> shares().size() >= 4);
		// Waits a little longer, so that a fifth report arriving late would fail the exact count.
		Thread.sleep(500);
		assertEquals(4, shares().size());
		// The order of the two numbers is not fixed, so the first report may start with either
		// one.
		assertTrue(shares().get(0).get("info").startsWith("13800138000," + SHARE)
				|| shares().get(0).get("info").startsWith("13900139000," + SHARE));
		// The last SMS sent is the second part of a message, which holds characters 70 to 139.
		assertEquals(SHARE.substring(70), shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertNotNull(text("已向2位好友发送分享短信, 谢谢分享!"));
	}

	@Test
	public void unsentScoreSmsOfferTheSharePage() throws Exception {
		// Locked as the server's world asks, since its handlers change me under the same lock on
		// their own threads.
		synchronized (server) {
			server.me.beans = 0;
		}
		new GameEndScoreListener((GameHallServiceImpl) Apis.getInstance().getGamehallService()).submitScore(home, 50, "60");
		// Both conditions are needed: the request must have reached the server, and the dialog
		// must be the one whose negative button reads 继续.
		until(() -> server.requests("submitsinglescorev05").size() > 0 && dialog().getButton(AlertDialog.BUTTON_NEGATIVE) != null
				&& "继续".contentEquals(dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The first positive click leads to a second dialog, whose positive button offers the
		// share.
		assertEquals("分享", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(RendaBex.class.getName(), next.getComponent().getClassName());
		// Robolectric only records the started intent; building the hall from it lets the hall
		// open the page the intent names, p14.
		hall = Robolectric.buildActivity(RendaBex.class, next).setup().get();
		until(() -> "p14".equals(hall.getCurrentPageId()));
	}

	@Test
	public void chargeTypesAreChargedAndRefreshed() throws Exception {
		show("p05", null);
		click(" 充  豆 ");
		assertEquals(GoldExchangeView.class, hall.getCurrentPageTag().viewClass);
		// The charge page's list is the first ListView found in the window.
		ListView list = (ListView) all(hall.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(2, list.getCount());
		assertEquals("2豆", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// Item 1 is the 2豆 entry; clicking it opens the confirmation dialog checked below.
		list.performItemClick(null, 1, 1);
		assertEquals("确定充值2豆?", shadowOf(dialog()).getMessage().toString());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("继续", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The refresh below rebuilds the list after the charge service is given this order id,
		// leaving only the 3豆 entry.
		Apis.getInstance().getChargeService().setOrderId("0,0,0,3");
		click(" 刷  新 ");
		assertEquals(1, list.getCount());
		assertEquals("3豆", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	@Test
	public void titlePagesAreShownBySwitchToView() {
		Class<?>[] pages = {EdenView.class, EngineeringModeView.class, PaymentView.class};
		String[] titles = {"伊甸园", "工程模式", "payment"};
		for (int i = 0; i < pages.length; i++) {
			// Each page is switched to directly and must then show its title text.
			hall.switchToView(pages[i], true, null);
			assertEquals(pages[i], hall.getCurrentPageTag().viewClass);
			assertNotNull(text(titles[i]));
		}
	}

	/**
	 * Each SMS part sent is reported as a clientcmdv05 request from c33 with ext sharetom, so this
	 * counts the parts sent.
	 */
	private List<Map<String, String>> shares() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> q : server.requests("clientcmdv05")) {
			if ("c33".equals(q.get("from")) && "sharetom".equals(q.get("ext"))) {
				list.add(q);
			}
		}
		return list;
	}

	/**
	 * showPage may finish only after looper work, so this waits until the page id matches.
	 */
	private void show(String page, Object data) {
		hall.showPage(page, data);
		until(() -> page.equals(hall.getCurrentPageId()));
	}

	/**
	 * The latest dialog may already be dismissed; text() checks isShowing before searching it.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The label is the assertion's message, so a missing view names the label; idle runs the work
	 * the click posted.
	 */
	private void click(String label) {
		TextView view = text(label);
		assertNotNull(label, view);
		view.performClick();
		idle();
	}

	/**
	 * Searches the whole window of the content flipper, but only views that are shown; then the
	 * latest dialog if it is showing. Gives the first exact match, or null.
	 */
	private TextView text(String label) {
		for (View v : all(RendaBex.contentFlipper.getRootView(), TextView.class)) {
			if (v.isShown() && label.equals(((TextView) v).getText().toString())) {
				return (TextView) v;
			}
		}
		// Views in the dialog are matched without the isShown check.
		for (View v : dialog() == null || !dialog().isShowing() ? new ArrayList<View>()
				: all(dialog().getWindow().getDecorView(), TextView.class)) {
			if (label.equals(((TextView) v).getText().toString())) {
				return (TextView) v;
			}
		}
		return null;
	}

	/**
	 * Only inside the content flipper, in depth-first order, which the field indices of the tests
	 * rely on.
	 */
	private List<EditText> edits() {
		List<EditText> list = new ArrayList<EditText>();
		for (View v : all(RendaBex.contentFlipper, EditText.class)) {
			list.add((EditText) v);
		}
		return list;
	}

	/**
	 * Depth-first, the root before its children; the root itself is included when it is of the
	 * given type.
	 */
	private static List<View> all(View root, Class<?> type) {
		List<View> list = new ArrayList<View>();
		if (type.isInstance(root)) {
			list.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				list.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return list;
	}

	/**
	 * Runs only the tasks already due on the main looper; the looper clock does not advance.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
