/*
 * Drives the battle pages of the RendaBex hall under Robolectric against a StandInServer, then
 * checks both what the screens show and what the server recorded. Each test starts from openHall,
 * which launches home through Host, waits for registration, builds the hall from the intent the
 * home screen's more button started, and waits for MainView to load. Helpers search the page
 * currently shown, the first child of contentFlipper, either by exact text or by BattleInfo tags.
 * Every click and back press idles the main looper, so posted work runs before the next assertion.
 * The server is stopped after each test.
 */
package com.norvavel.rendabex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodor.pushbox.gameview.GameBoardView;
import com.calrodor.pushbox.pushbox.CrossingActivity;
import com.calrodor.pushbox.pushbox.CrossingSelectActivity;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.BattleInfo;
import com.privetor.tom.pknljn.Host;
import com.privetor.tom.pknljn.R;
import com.rendabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.privetor.tom.pknljn.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Battles, invitations and the battle record, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BattlesTest {
	/**
	 * Taken from Host.server after launch, so it is the server the launched app talks to; its
	 * battles, players and logged requests are seeded and inspected by the tests.
	 */
	private StandInServer server;
	private Activity home;
	/**
	 * Reassigned by openHallFromHome, so after a game run it points at the newly built hall and
	 * not at the one that finished.
	 */
	private RendaBex hall;

	@Before
	public void openHall() throws Exception {
		home = Host.launch().get();
		server = Host.server;
		// Both conditions must hold before the hall opens: Apis.MYSELF must be set, and the server
		// must have logged the getuserinfov05 request that later assertions count on.
		until(() -> Apis.MYSELF != null && !server.requests("getuserinfov05").isEmpty());
		openHallFromHome();
	}

	private void openHallFromHome() {
		home.findViewById(R.id.more).performClick();
		// Robolectric only records started activities, so the hall is built by hand from the
		// intent the more click left behind.
		hall = Robolectric.buildActivity(RendaBex.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Pages load in the background; until polls until MainView reports loaded, and only then
		// are its buttons clicked.
		until(() -> MainView.getInstance(hall, RendaBex.contentFlipper).loaded);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void battlesAndInvitesAreListedByThePage() {
		// The server already holds two battles, so these five make seven and the first page shows
		// five of them; the sixth added below makes eight, so page two holds 8 − 5 = 3.
		for (int i = 0; i < 5; i++) {
			server.battle("20002", "擂台" + i, 1, 2, 2, 3600000L, 1000);
		}
		open("战书", ReceiverView.class);
		assertEquals(5, rows().size());
		assertEquals(1, hall.viewStack.size());
		// The first row is one of the battles the server starts with, not one of the five added
		// here.
		assertEquals("猪猪推箱子擂台", rows().get(0).battleTitle);
		assertEquals("小红", rows().get(0).nickname);
		// Page zero shows no previous-page button.
		assertNull(find(" 上一页 "));
		// Added after page one loaded, so only the next-page request can pick it up, and it is
		// expected as the last row of page two.
		server.battle("20004", "新擂台", 1, 2, 2, 3600000L, 1000);
		click(" 下一页 ");
		until(() -> rows().size() == 3);
		assertEquals("新擂台", rows().get(2).battleTitle);
		assertEquals(1, ReceiverView.getCurrentPage());
		// Index 1 is the paging request, made after the page's first load; its from value is c08
		// when the page is reached through 战书, while the same page reached through 开始游戏 sends c04.
		assertEquals("c08", server.requests("getbattlelistv05").get(1).get("from"));
		assertNull(find(" 下一页 "));
		click(" 上一页 ");
		until(() -> rows().size() == 5);
		back();

		// ReceiverView.getCurrentPage is static, yet it reads 0 on this second opening, so the
		// page number starts again at every opening.
		open("开始游戏", ReceiverView.class);
		assertEquals(0, ReceiverView.getCurrentPage());
		click(" 下一页 ");
		until(() -> ReceiverView.getCurrentPage() == 1 && rows().size() == 3);
		assertEquals("c04", last("getbattlelistv05").get("from"));
		back();
		// Back from the only pushed page returns to p01, the main page.
		assertEquals("p01", hall.getCurrentPageId());

		open("挑战", InviteView.class);
		// The invite page requests with t set to 0. The server's starting players fit on one page,
		// so there is no next-page button; the challenge test adds two players to get a second
		// page.
		assertEquals("0", last("getbattlelistv05").get("t"));
		assertNotNull(find("阿强  女  金牌: 5"));
		assertNull(find(" 下一页 "));
	}

	/** The battle accepted in the hall opened at home goes to the next level won. */
	@Test
	public void anAcceptedBattleIsWonByTheNextLevelPlayed() {
		open("战书", ReceiverView.class);
		// Rows are the views tagged with a BattleInfo. Clicking the first one opens its detail
		// page at once, without waiting on the server.
		rowViews().get(0).performClick();
		assertEquals(ReceiverDetailView.class, hall.getCurrentPageTag().viewClass);
		assertNotNull(find("发起人: 小红"));
		assertNotNull(find("人数: 1/2"));
		assertNotNull(find("1. 小红 (已准备)"));

		click(" 应  战 ");
		// precheckv05 is sent with t=2 before the confirm dialog appears.
		assertEquals("2", last("precheckv05").get("t"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("应战", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting the battle finishes the hall activity.
		until(() -> hall.isFinishing());

		// The battle the player just accepted is the first one the server holds.
		StandInServer.Battle battle = server.battles.get(0);
		// The level is played from the home activity, which is still alive after the hall has
		// finished.
		winLevelOne();
		// The score upload is asynchronous, so the test waits until the battle holds a score for
		// the player.
		until(() -> battle.scores.containsKey(server.me.uid));
		assertEquals(Integer.valueOf(3000), battle.scores.get(server.me.uid));
		assertEquals(battle.bid, last("uploadscorev05").get("bid"));
		// The score goes through uploadscorev05 with the battle's bid, and never through the
		// single-score call.
		assertTrue(server.requests("submitsinglescorev05").isEmpty());
		assertEquals(server.me.uid, battle.winner);
		assertEquals(9, server.me.medals);
		assertEquals(8, server.me.beans);

		// The previous hall has finished, so a new one is opened from home to read the record.
		openHallFromHome();
		open("战功", ScoreView.class);
		// The row is built straight from the adapter, so the test does not depend on the ListView
		// laying out its children.
		View row = list().getAdapter().getView(0, null, list());
		assertEquals("猪猪推箱子擂台\n小红 VS 无名英雄  得分: 3000", ((TextView) row).getText().toString());
	}

	/** 开始 → the first stage → level 1, played along its tutorial route and left: its score goes up. */
	private void winLevelOne() {
		// Writes FirstBoot as false before start is pressed, so the start click runs as it would
		// on a later launch.
		home.getSharedPreferences("FirstPreferences", 0).edit().putBoolean("FirstBoot", false).commit();
		home.findViewById(R.id.start).performClick();
		Activity stages = Robolectric.buildActivity(CrossingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Lets the stages activity run its posted work, so the grid has a first child to click.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = stages.findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity select = Robolectric.buildActivity(CrossingSelectActivity.class, shadowOf(stages).getNextStartedActivity()).setup().get();
		select.findViewById(R.id.btn1).performClick();
		Activity game = Host.openLevel(shadowOf(select).getNextStartedActivity());
		GameBoardView board = game.findViewById(R.id.game_view);
		// The four paths are walked in this order on the level's board. Changing or reordering
		// them changes the route the player takes.
		for (String path : new String[] { "RRRRRR", "DDLLL", "LLLDD", "RRRRRRD" }) {
			Host.walk(board, path);
		}
		// Leaving the level through back is what hands the score on; the caller then waits for the
		// score to reach the server.
		game.findViewById(R.id.back).performClick();
	}

	/** A level tapped as the level select does it, and its score handed on as the game does. */
	private static void playLevel(int score) {
		// A fresh select activity with no intent. btn1 picks the level, and shangChuanScore passes
		// the score on without a board being played.
		CrossingSelectActivity select = Robolectric.buildActivity(CrossingSelectActivity.class).setup().get();
		select.findViewById(R.id.btn1).performClick();
		select.shangChuanScore(score);
	}

	@Test
	public void aChallengeIsCreatedOnTheServerAndTheChallengersScoreReachesIt() {
		// Two extra players push the invite list onto a second page.
		server.players.add(new StandInServer.Player("20005", "小明", "1", 3, 100));
		server.players.add(new StandInServer.Player("20006", "小丽", "1", 4, 100));
		open("挑战", InviteView.class);
		// One player is checked on page one and one on page two; the invited list asserted below
		// shows that both selections survive paging.
		check("小红  男  金牌: 12");
		click(" 下一页 ");
		until(() -> find("小丽  女  金牌: 4") != null);
		check("小丽  女  金牌: 4");
		click(" 下 战 书 ");
		until(() -> "下战书".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text counts the two checked players and the ten beans held, two of which the
		// challenge spends.
		assertNotNull(find(dialog.getWindow().getDecorView(), "打败2名玩家, 赢11块金牌.\n你有10豆, 花2豆去PK,这个可以有!"));
		// The negative button confirms this dialog. The hall then sets
		// CrossingSelectActivity.invoke for the game.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> CrossingSelectActivity.invoke != null);

		// The challenge is the battle the server created last.
		StandInServer.Battle battle = server.battles.get(server.battles.size() - 1);
		assertEquals(server.me.uid, battle.creator);
		assertEquals("[20001, 20006]", battle.invited.toString());
		// A challenge sent from the invite page carries from=c07.
		assertEquals("c07", last("submitbattlev05").get("from"));
		// 10 beans less the 2 the dialog named.
		assertEquals(8, server.me.beans);
		playLevel(2500);
		// invoke being set again shows the hall has handed the game its next round.
		until(() -> Integer.valueOf(2500).equals(battle.scores.get(server.me.uid)) && CrossingSelectActivity.invoke != null);
		// There is no winner while the invited players have not played.
		assertNull(battle.winner);
		playLevel(2700); // the next round the hall hands the game
		until(() -> Integer.valueOf(2700).equals(battle.scores.get(server.me.uid)) && CrossingSelectActivity.invoke != null);
		assertTrue(server.requests("submitsinglescorev05").isEmpty());
	}

	@Test
	public void theRecordListsMyBattlesAndOpensOneWithItsDetail() {
		StandInServer.Battle battle = server.battles.get(0);
		// Giving the player a score in the first server battle is what makes that battle appear in
		// the record.
		battle.scores.put(server.me.uid, 1800);
		open("战功", ScoreView.class);
		ListView list = list();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("猪猪推箱子擂台\n小红 VS 无名英雄  得分: 1800", ((TextView) row).getText().toString());

		// Added after the list loaded. The detail request fetches it, so a third-ranked row
		// appears on the detail page.
		battle.scores.put("20004", 900);
		list.performItemClick(row, 0, 0);
		until(() -> hall.getCurrentPageTag().viewClass == ScoreDetailView.class);
		assertEquals(battle.bid, last("getbattledetailv05").get("bid"));
		assertNotNull(find("1. 小红"));
		assertNotNull(find("3. 乐乐"));
		back();
		// p10 is the record page's id, reached again by back from the detail page.
		assertEquals("p10", hall.getCurrentPageId());

		// With the battle gone the detail request fails. dialog is cleared first, so the wait sees
		// only the new failure dialog.
		server.battles.remove(battle);
		hall.dialog = null;
		list.performItemClick(row, 0, 0);
		until(() -> hall.dialog != null && hall.dialog.isShowing());
		assertEquals("获取战功详情失败,请重试!", shadowOf(hall.dialog).getMessage().toString());
	}

	@Test
	public void aChallengeTheServerRefusesShowsTheCodesMessage() {
		open("挑战", InviteView.class);
		check("阿强  女  金牌: 5");
		// The player is removed after being checked, so the page still sends that id and the
		// server answers with a refusal.
		server.players.remove(server.player("20002"));
		click(" 下 战 书 ");
		until(() -> "下战书".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> "提示".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		assertEquals("您必须选择对手", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the refusal no game was handed over and the hall stays open.
		assertNull(CrossingSelectActivity.invoke);
		assertFalse(hall.isFinishing());
	}

	private static String title(AlertDialog dialog) {
		// Returns null when no dialog has been shown yet, so a wait can poll before the first
		// dialog exists.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	/**
	 * Returns the most recent request for cmd; the get throws when none was made.
	 */
	private Map<String, String> last(String cmd) {
		List<Map<String, String>> list = server.requests(cmd);
		return list.get(list.size() - 1);
	}

	private void check(String player) {
		CheckBox box = (CheckBox) find(player);
		box.performClick();
		assertTrue(box.isChecked());
	}

	private void click(String text) {
		find(text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A hall button whose page loads in the background. */
	private void open(String text, Class<?> page) {
		click(text);
		until(() -> hall.getCurrentPageTag().viewClass == page);
	}

	private void back() {
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TextView find(String text) {
		// Searches only the flipper's first child, depth first, and returns the first view whose
		// text matches exactly, or null.
		return find(RendaBex.contentFlipper.getChildAt(0), text);
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		// The loop condition doubles as the type test: a plain View has no children, so the loop
		// never runs for it.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private List<View> rowViews() {
		List<View> rows = new ArrayList<View>();
		collect(RendaBex.contentFlipper.getChildAt(0), rows);
		return rows;
	}

	private List<BattleInfo> rows() {
		List<BattleInfo> rows = new ArrayList<BattleInfo>();
		for (View v : rowViews()) {
			rows.add((BattleInfo) v.getTag());
		}
		return rows;
	}

	private static void collect(View view, List<View> rows) {
		// Children of a tagged view are still visited, so nested tagged views would also be
		// collected, in tree order.
		if (view.getTag() instanceof BattleInfo) {
			rows.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), rows);
		}
	}

	private ListView list() {
		ViewGroup root = (ViewGroup) RendaBex.contentFlipper.getChildAt(0);
		// Expects the record page's root to hold its ListView as the second child; the cast fails
		// if it does not.
		return (ListView) root.getChildAt(1);
	}
}
