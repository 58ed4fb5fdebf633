/*
 * Robolectric tests that drive the push-box game in a fixed landscape configuration: the stage
 * grid of CrossingActivity, the level buttons of CrossingSelectActivity and the board of
 * PushBoxActivity, opened and walked through Host. Progress is seeded with
 * CrossingBusiness.saveScore and read back from preferences, and moves are given as strings of
 * direction letters. The main looper is advanced by hand with idle, and results are checked
 * through view visibility, drawable resource ids, the latest dialog and private board fields read
 * by reflection. setUp clears static singletons and the spike state so every test starts alike.
 */
package com.calrodor.pushbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodor.pushbox.game.platform.business.CrossingBusiness;
import com.calrodor.pushbox.game.platform.vo.BigCrossingVO;
import com.calrodor.pushbox.game.platform.vo.SmallCrossingVO;
import com.calrodor.pushbox.gameview.GameBoardView;
import com.calrodor.pushbox.mode.Ding;
import com.calrodor.pushbox.mode.Pig;
import com.calrodor.pushbox.pushbox.CrossingActivity;
import com.calrodor.pushbox.pushbox.CrossingSelectActivity;
import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.calrodor.pushbox.utils.GameConfig;
import com.calrodor.pushbox.utils.PlaySound;
import com.calrodor.pushbox.utils.Util;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.statistic.Statistic;
import com.privetor.tom.pknljn.Host;
import com.privetor.tom.pknljn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Stage and level select, playing a level (crossing.xml), props, tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {
	private Application app;
	private PushBoxActivity game;
	private GameBoardView board;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// These singletons would otherwise keep the application of an earlier test; nulling them
		// makes the next use rebuild them.
		ReflectionHelpers.setStaticField(PlaySound.class, "mPlaySound", null);
		ReflectionHelpers.setStaticField(Statistic.class, "instance", null);
		CrossingSelectActivity.invoke = null;
		// Spikes start down in every test; raisedSpikesKill moves them itself.
		Ding.setStatus(Ding.STATUS_DOWM);
	}

	private static void idle(long ms) {
		// Runs main-looper tasks due within ms of virtual time; idle(0) runs only what is already
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int resId(Drawable d) {
		// Drawables are checked by the resource id they were loaded from.
		return shadowOf(d).getCreatedFromResId();
	}

	private static String startedClass(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Each call takes the next queued intent, so a second call sees a later start; null when
		// none is left.
		return i == null ? null : i.getComponent().getClassName();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private CrossingSelectActivity select(int big) {
		CrossingSelectActivity s = Robolectric.buildActivity(CrossingSelectActivity.class,
				new Intent(app, CrossingSelectActivity.class).putExtra("big_state", big)).setup().get();
		idle(0);
		return s;
	}

	/** Opens a level as the level select screen does; spikes move only when a test says so. */
	private void play(Intent i) {
		// The board is looked up only after pending main-looper work has run.
		game = Host.openLevel(i);
		idle(0);
		board = game.findViewById(R.id.game_view);
	}

	private void play(int big, int small) {
		play(new Intent(app, PushBoxActivity.class).putExtra("big_state", big).putExtra("small_state", small));
	}

	private Pig pig() {
		return ReflectionHelpers.getField(board, "pig");
	}

	private void assertPig(int x, int y) {
		// Both coordinates go into one string, so a failure shows e.g. expected 0,0 but was 5,0.
		assertEquals(x + "," + y, pig().getX() + "," + pig().getY());
	}

	private void walk(String dirs) {
		Host.walk(board, dirs);
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dismissed latest dialog counts as none, which tests use to check that a dialog closed.
		return d != null && d.isShowing() ? d : null;
	}

	private static void assertShown(Dialog d, int... visible) {
		// Each of the six result-dialog views must be VISIBLE exactly when listed; INVISIBLE and
		// GONE both count as hidden, and a failure names the view by its resource entry name.
		for (int id : new int[] { R.id.star1, R.id.star2, R.id.star3, R.id.chongwan, R.id.xiaguan, R.id.ok_back }) {
			boolean shown = false;
			for (int v : visible) {
				shown |= v == id;
			}
			assertEquals(d.getContext().getResources().getResourceEntryName(id), shown,
					d.findViewById(id).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void stageSelectShowsProgressLocksAndOpensStage() {
		// Stage 0 gets levels 0 and 1 won at 3000 and 2000, so the first tile shows the sum 5000
		// as the digits 5, 0, 0, 0 and 2 as its level count.
		CrossingBusiness.saveScore(app, 0, 0, 3000, 0);
		CrossingBusiness.saveScore(app, 0, 1, 2000, 0);
		ActivityController<CrossingActivity> c = Robolectric.buildActivity(CrossingActivity.class).setup();
		idle(100);
		CrossingActivity a = c.get();
		GridView grid = a.findViewById(R.id.grid);
		assertEquals(6, grid.getChildCount());
		View tile = grid.getChildAt(0);
		int[] digits = { R.drawable.shuzi5, R.drawable.shuzi0, R.drawable.shuzi0, R.drawable.shuzi0 };
		int[] ids = { R.id.scroeView1, R.id.scroeView2, R.id.scroeView3, R.id.scroeView4 };
		for (int n = 0; n < 4; n++) {
			assertEquals(digits[n], resId(tile.findViewById(ids[n]).getBackground()));
		}
		assertEquals(R.drawable.shuzi2, resId(tile.findViewById(R.id.crossNum1).getBackground()));
		assertEquals(View.VISIBLE, tile.findViewById(R.id.star_1).getVisibility());
		assertNotEquals(View.VISIBLE, tile.findViewById(R.id.star_2).getVisibility());
		// Stage 0 is open while tiles 1 to 4, with no progress, show their lock.
		assertEquals(View.INVISIBLE, tile.findViewById(R.id.suo_layout).getVisibility());
		for (int n = 1; n < 5; n++) {
			assertEquals(View.VISIBLE, grid.getChildAt(n).findViewById(R.id.suo_layout).getVisibility());
		}
		CrossingBusiness.saveScore(app, 0, 2, 3000, 0); // won since: a later resume shows it
		c.pause().resume();
		c.pause().resume();
		idle(100);
		// 3000 more gives 8000, so the first digit becomes 8, and three won levels give 3.
		assertEquals(R.drawable.shuzi8, resId(grid.getChildAt(0).findViewById(R.id.scroeView1).getBackground()));
		assertEquals(R.drawable.shuzi3, resId(grid.getChildAt(0).findViewById(R.id.crossNum1).getBackground()));

		HorizontalScrollView scroll = a.findViewById(R.id.scrollView);
		a.findViewById(R.id.left_score).performClick();
		idle(1000);
		scroll.computeScroll(); // the next frame
		// The left button scrolls the strip away from 0 and the right one brings it back to
		// exactly 0.
		assertTrue(scroll.getScrollX() > 0);
		a.findViewById(R.id.right_score).performClick();
		idle(1000);
		scroll.computeScroll();
		assertEquals(0, scroll.getScrollX());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(CrossingSelectActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("big_state", -1));
		// Opening a stage also finishes the grid screen.
		assertTrue(a.isFinishing());

		CrossingActivity b = Robolectric.buildActivity(CrossingActivity.class).setup().get();
		b.findViewById(R.id.backtoHome).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void lockedStageAsksToBuyAndStaysLockedUnpaid() {
		CrossingActivity a = Robolectric.buildActivity(CrossingActivity.class).setup().get();
		idle(100);
		GridView grid = a.findViewById(R.id.grid);
		// Stage 2 has no progress and is locked, so the click must not start anything.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		idle(100);
		assertNull(startedClass(a));
		assertFalse(a.isFinishing());
		// suoFlag stays false and the lock stays shown: without payment nothing is unlocked.
		assertFalse(Util.getSettings(app, GameConfig.suoFlag));
		assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.suo_layout).getVisibility());
	}

	@Test
	public void levelSelectOpensWonLevelsAndRegistersWithHall() {
		// Stage 1 level 0 won at 2000 gives btn1 two stars with star3 GONE; btn2 opens as the next
		// level and btn3 stays locked.
		CrossingBusiness.saveScore(app, 1, 0, 2000, 0);
		CrossingSelectActivity s = select(1);
		View b1 = s.findViewById(R.id.btn1), b2 = s.findViewById(R.id.btn2), b3 = s.findViewById(R.id.btn3);
		assertEquals(View.INVISIBLE, b1.findViewById(R.id.image_lock).getVisibility());
		assertEquals(R.drawable.xshuzi1, resId(((ImageView) b1.findViewById(R.id.state_no)).getDrawable()));
		assertEquals(View.VISIBLE, b1.findViewById(R.id.star2).getVisibility());
		assertEquals(View.GONE, b1.findViewById(R.id.star3).getVisibility());
		assertEquals(View.INVISIBLE, b2.findViewById(R.id.image_lock).getVisibility());
		assertEquals(View.GONE, b2.findViewById(R.id.star1).getVisibility());
		assertEquals(View.VISIBLE, b3.findViewById(R.id.image_lock).getVisibility());
		b3.performClick();
		assertNull(startedClass(s));
		b2.performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(PushBoxActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("big_state", -1));
		// small_state is zero-based: btn2 opens index 1.
		assertEquals(1, i.getIntExtra("small_state", -1));
		// Opening a level registers a game listener with Apis, through which
		// levelOneWonAlongTheTutorialThenNextLevelAndBackUploads receives the score.
		assertNotNull(Apis.getInstance().getGameListener());
	}

	@Test
	public void levelOneWonAlongTheTutorialThenNextLevelAndBackUploads() {
		CrossingSelectActivity s = select(0);
		s.findViewById(R.id.btn1).performClick();
		int[] uploaded = { 0 };
		// The callback records the score it receives; it is checked after the level is left with
		// back.
		Apis.getInstance().getGameListener().onStartGame((act, score, extra) -> uploaded[0] = score);
		play(shadowOf(s).getNextStartedActivity());
		// The tutorial step is kept in the PushBox preferences under show_pos and goes 0, 1, 3 as
		// the tutorial moves are made.
		SharedPreferences tut = app.getSharedPreferences("PushBox", 0);
		assertEquals(0, tut.getInt("show_pos", -1));
		walk("RRRRRR");
		assertEquals(1, tut.getInt("show_pos", -1));
		walk("DDLLL");
		walk("LLLDD");
		assertEquals(3, tut.getInt("show_pos", -1));
		// No dialog yet: the level is not won before the last path.
		assertNull(dialog());
		walk("RRRRRRD");
		Dialog d = dialog();
		assertShown(d, R.id.star1, R.id.star2, R.id.star3, R.id.chongwan, R.id.xiaguan);
		assertEquals("3000", ((TextView) d.findViewById(R.id.score)).getText().toString());
		List<SmallCrossingVO> saved = CrossingBusiness.getSmallCrossingList(app, "0");
		// Winning level 0 saves it at 3000 and adds level 1, so stage 0 lists two levels.
		assertEquals(2, saved.size());
		assertEquals(3000, saved.get(0).getScore());

		d.findViewById(R.id.xiaguan).performClick();
		idle(500);
		assertNull(dialog());
		// xiaguan loads level 2 in the same activity: the counter shows 2 and the pig is back at
		// 0,0.
		assertEquals(R.drawable.yxshuzi2, resId(game.findViewById(R.id.small_score).getBackground()));
		assertPig(0, 0);
		game.findViewById(R.id.back).performClick();
		assertTrue(game.isFinishing());
		assertEquals(3000, uploaded[0]);
		// After back, the board's update runnable is no longer queued on its handler, so its loop
		// does not outlive the activity.
		assertFalse(((Handler) ReflectionHelpers.getField(board, "mHandler")).hasCallbacks(ReflectionHelpers.getField(board, "mUpdateRunnable")));
	}

	@Test
	public void tooFewPigletsAtTheDoorLosesAndReplayRestarts() {
		play(0, 2);
		walk("RDDDLDRRRRRRD");
		Dialog d = dialog();
		// The loss dialog offers one star and replay only, uses title js_bt2 and hides the score;
		// nothing is saved, so stage 0 still lists one level.
		assertShown(d, R.id.star1, R.id.chongwan);
		assertEquals(R.drawable.js_bt2, resId(d.findViewById(R.id.title).getBackground()));
		assertEquals(View.GONE, d.findViewById(R.id.score_layout).getVisibility());
		assertEquals(1, CrossingBusiness.getSmallCrossingList(app, "0").size());
		d.findViewById(R.id.chongwan).performClick();
		idle(500);
		assertNull(dialog());
		// Replay restarts the level in place: pig at 0,0 and score1 hidden again.
		assertPig(0, 0);
		assertEquals(View.GONE, game.findViewById(R.id.score1).getVisibility());
	}

	@Test
	public void lastLevelClearsTheGame() {
		for (int n = 0; n < 9; n++) {
			// All nine earlier levels of stage 4 are won, so btn10, level index 9, is open.
			CrossingBusiness.saveScore(app, 4, n, 1000, 0);
		}
		ActivityController<CrossingSelectActivity> sc = Robolectric.buildActivity(CrossingSelectActivity.class,
				new Intent(app, CrossingSelectActivity.class).putExtra("big_state", 4)).setup();
		sc.get().findViewById(R.id.btn10).performClick();
		// The select screen is paused and stopped as it is behind a level, so the later restart
		// and resume run its return path.
		sc.pause().stop();
		play(shadowOf(sc.get()).getNextStartedActivity());
		for (String path : LAST_LEVEL) {
			walk(path);
		}
		Dialog d = dialog();
		assertShown(d, R.id.star1, R.id.star2, R.id.star3, R.id.ok_back);
		assertEquals(R.drawable.js_bt3, resId(d.findViewById(R.id.title).getBackground()));
		assertTrue(prefs().getBoolean("Tong_Guan", false));
		d.findViewById(R.id.ok_back).performClick();
		assertTrue(game.isFinishing());
		sc.restart().resume();
		assertTrue(sc.get().isFinishing());
		// On return the select screen finishes, and Tong_Guan reads false despite a true default,
		// so the flag was written back to false rather than removed.
		assertFalse(prefs().getBoolean("Tong_Guan", true));
	}

	/** A solution of level 50 as crossing.xml lays it out: a pushed ice block ends a path, and
	 * a path never crosses itself. */
	private static final String[] LAST_LEVEL = { "LULLLURRRU", "RUR", "LDD", "RURR" };

	@Test
	public void propsDrawerUsesCountsAndAsksToBuyAtZero() {
		// num_zhadan (item 1) and num_chuangqiang (item 2) start at one, while num_fushenfu (item
		// 0) has none.
		prefs().edit().putInt("num_zhadan", 1).putInt("num_chuangqiang", 1).commit();
		play(0, 1);
		game.findViewById(R.id.panelHandle).performClick();
		assertEquals(View.VISIBLE, game.findViewById(R.id.panelContent).getVisibility());
		GridView grid = game.findViewById(R.id.gridView);
		// getView(1) renders item 1, whose badge shows its count 1.
		View badge = grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_number);
		assertEquals(R.drawable.daoju_dian_shuzi1, resId(badge.getBackground()));

		grid.performItemClick(null, 2, 2); // go through the box below onto the piglet
		assertPig(0, 2);
		assertEquals(0, prefs().getInt("num_chuangqiang", -1));
		assertEquals(R.drawable.yxshuzi1, resId(game.findViewById(R.id.score).getBackground()));

		grid.performItemClick(null, 1, 1); // nothing to blow up below: the bomb is kept
		idle(3000);
		assertEquals(1, prefs().getInt("num_zhadan", -1));
		walk("R"); // blocked by two boxes, the pig now faces them
		assertPig(0, 2);
		grid.performItemClick(null, 1, 1);
		assertEquals(0, prefs().getInt("num_zhadan", -1));
		idle(4000);
		// The blast removes only the box next to the pig, at 1,2; the one behind it at 2,2 stays.
		assertNull(board.getCase(1, 2));
		assertNotNull(board.getCase(2, 2));

		grid.performItemClick(null, 0, 0); // none left: asks to buy, unpaid
		idle(100);
		// With the count at zero the buy prompt goes unpaid: nothing is added, the pig is not
		// protected and the badge shows 0.
		assertEquals(0, prefs().getInt("num_fushenfu", 0));
		assertFalse(pig().isUnKilled());
		assertEquals(R.drawable.daoju_dian_shuzi0,
				resId(grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_number).getBackground()));
	}

	@Test
	public void reviveCharmSavesOnceFromFire() {
		prefs().edit().putInt("num_fushenfu", 1).commit();
		play(0, 2);
		((GridView) game.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		// The charm is used up at once; one step into the fire is survived, but stepping out and
		// back in kills the pig, so it protects only once.
		assertEquals(0, prefs().getInt("num_fushenfu", -1));
		walk("D");
		assertPig(0, 1);
		assertNull(dialog());
		walk("U");
		walk("D");
		assertShown(dialog(), R.id.chongwan);
	}

	@Test
	public void pushIsBlockedByPigletBoxAndEdge() {
		play(0, 1);
		walk("D"); // the box below would land on a piglet
		assertPig(0, 0);
		walk("RRRRRR"); // pushes the box to the edge, where it stops
		assertPig(5, 0);
		assertNotNull(board.getCase(6, 0));
		walk("DL"); // saves the piglet, then two boxes in a row do not move
		assertPig(5, 1);
		// Both boxes stay where they are, so a row of two is never pushed.
		assertNotNull(board.getCase(4, 1));
		assertNotNull(board.getCase(3, 1));
	}

	@Test
	public void pushedIceSlidesUntilBlockedAndEndsThePath() {
		play(1, 4);
		walk("RRR");
		// The pig stops at 2,1 while the ice has slid from 3,1 to 5,1.
		assertPig(2, 1);
		assertNull(board.getBing(3, 1));
		assertNotNull(board.getBing(5, 1));
	}

	@Test
	public void raisedSpikesKill() {
		play(3, 3);
		walk("R");
		assertPig(3, 3);
		// With the spikes down the pig stands on them for 2 s unharmed.
		idle(2000);
		assertNull(dialog());
		Ding.setStatus(Ding.STATUS_UP_ING); // what the spike timer does every 5 s
		idle(1000);
		// One second of virtual time lets the rise finish; standing on raised spikes ends the
		// level with a replay-only dialog.
		assertTrue(Ding.isUp());
		assertShown(dialog(), R.id.chongwan);
		Ding ding = board.getDing(3, 3);
		Ding.setStatus(Ding.STATUS_DOWN_ING);
		// Sinking takes five frames and the spikes count as up for the first four, so the danger
		// lasts into the animation.
		for (int frame = 0; frame < 4; frame++) {
			ding.nextFrame();
			assertTrue(Ding.isUp()); // still up while they sink
		}
		ding.nextFrame();
		assertFalse(Ding.isUp());
	}

	@Test
	public void fourthLevelShowsPropsTip() {
		play(0, 3);
		Dialog d = dialog();
		// The fourth level, index 3, opens with a tip dialog that button1 closes.
		assertNotNull(d.findViewById(R.id.button1));
		d.findViewById(R.id.button1).performClick();
		assertNull(dialog());
	}

	@Test
	public void progressKeepsBestScoreAndUnlocksNextLevel() {
		CrossingBusiness.saveScore(app, 2, 0, 2000, 0);
		// A lower later score does not replace the best, so 2000 is kept.
		CrossingBusiness.saveScore(app, 2, 0, 1000, 0);
		CrossingBusiness.saveScore(app, 2, 1, 0, 0);
		// Saving level 9 alone still adds its entry, and 2_9 is listed last.
		CrossingBusiness.saveScore(app, 2, 9, 3000, 0);
		List<SmallCrossingVO> levels = CrossingBusiness.getSmallCrossingList(app, "2");
		assertEquals(4, levels.size());
		assertEquals("2_0", levels.get(0).getsName());
		assertEquals(2000, levels.get(0).getScore());
		assertEquals("2_9", levels.get(3).getsName());
		List<BigCrossingVO> stages = CrossingBusiness.getTotalScore(app);
		assertEquals(6, stages.size());
		// The stage total is 2000 + 0 + 3000 = 5000, and stage 3 now lists one level.
		assertEquals(5000, stages.get(2).getTotalScore());
		assertEquals(2, stages.get(2).getUnlockNum());
		assertEquals(1, CrossingBusiness.getSmallCrossingList(app, "3").size());
	}
}
