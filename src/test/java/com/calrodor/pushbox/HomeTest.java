/*
 * Robolectric tests of the home screen and what hangs off it: the settings panel with its music,
 * sound and vibration switches, the about page, the first-start guide, background music through
 * MediaService, the pause watch of AppStatusService and the Statistic log file. setUp makes
 * MediaPlayer creation observable and binds a real MediaService, so HomeActivity obtains a working
 * mediaBinder and the player field holds the player it drives. Checks go through visibility,
 * drawable resource ids, started and stopped services, broadcasts and the text of the statistics
 * log.
 */
package com.calrodor.pushbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calrodor.pushbox.pushbox.AboutActivity;
import com.calrodor.pushbox.pushbox.CrossingActivity;
import com.calrodor.pushbox.pushbox.GuideActivity;
import com.calrodor.pushbox.pushbox.HomeActivity;
import com.calrodor.pushbox.service.AppStatusService;
import com.calrodor.pushbox.service.MediaService;
import com.calrodor.pushbox.utils.PlaySound;
import com.calrodor.pushbox.utils.Util;
import com.norvavel.statistic.MyProjectActivity;
import com.norvavel.statistic.NextActivity;
import com.norvavel.statistic.Statistic;
import com.privetor.tom.pknljn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Home screen, settings, about, guide, music and statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HomeTest {
	private Application app;
	private MediaPlayer player;
	private ActivityController<HomeActivity> home;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// singletons keep the context of an earlier test's application
		ReflectionHelpers.setStaticField(PlaySound.class, "mPlaySound", null);
		ReflectionHelpers.setStaticField(Statistic.class, "instance", null);
		// mediaBinder is static and would carry over from an earlier test.
		HomeActivity.mediaBinder = null;
		// Every data source reports 600000 ms of media with no preparation delay, so playback can
		// start without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Keeps the most recently created player, so tests can see what the service plays.
		ShadowMediaPlayer.setCreateListener((p, s) -> player = p);
		MediaService service = Robolectric.buildService(MediaService.class).create().get();
		// Any bindService to MediaService now delivers this service's binder.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MediaService.class),
				new ComponentName(app, MediaService.class), service.onBind(null));
	}

	private HomeActivity open() {
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		idle(0);
		return home.get();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void homeShowsAnimationBackgroundAndPlaysMusic() {
		HomeActivity a = open();
		AnimationDrawable mum = (AnimationDrawable) ((ImageView) a.findViewById(R.id.anim_mum)).getDrawable();
		assertTrue(mum.isRunning());
		// anim_mum runs on open with nine frames, and the background defaults to dbg1.
		assertEquals(9, mum.getNumberOfFrames());
		assertEquals(R.drawable.dbg1, resId(((ImageView) a.findViewById(R.id.back_image)).getDrawable()));
		assertNotNull(HomeActivity.mediaBinder);
		assertTrue(player.isPlaying());
		// Music starts with the home screen and loops.
		assertTrue(player.isLooping());
	}

	@Test
	public void cachedBackgroundReplacesDefault() throws Exception {
		Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// An 8x8 PNG named 6_bg.png in the cache directory replaces dbg1; a width of 8 shows the
		// cached bitmap was used.
		try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "6_bg.png"))) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		HomeActivity a = open();
		Drawable d = ((ImageView) a.findViewById(R.id.back_image)).getDrawable();
		assertNotEquals(R.drawable.dbg1, resId(d));
		assertEquals(8, d.getIntrinsicWidth());
	}

	@Test
	public void storedMusicOffKeepsSilence() {
		// A stored true under setting_bg_music means music off, as settingsPanelAndSwitches shows,
		// so the player stays silent and the off icon is shown.
		Util.saveSettings(app, "setting_bg_music", true);
		HomeActivity a = open();
		assertNotNull(HomeActivity.mediaBinder);
		// The player may never have been created.
		assertTrue(player == null || !player.isPlaying());
		assertEquals(R.drawable.in_icon1a, resId(a.findViewById(R.id.setting_btn1).getBackground()));
	}

	@Test
	public void settingsPanelAndSwitches() {
		HomeActivity a = open();
		View panel = a.findViewById(R.id.setting_layout);
		click(a, R.id.setting);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The panel opens with an animation; 2 s let it end before the second click hides it.
		assertNotNull(panel.getAnimation());
		idle(2000);
		click(a, R.id.setting);
		assertEquals(View.INVISIBLE, panel.getVisibility());

		click(a, R.id.setting_btn1);
		assertFalse(player.isPlaying());
		assertTrue(Util.getSettings(app, "setting_bg_music"));
		assertEquals(R.drawable.in_icon1a, resId(a.findViewById(R.id.setting_btn1).getBackground()));
		click(a, R.id.setting_btn1);
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.in_icon1, resId(a.findViewById(R.id.setting_btn1).getBackground()));

		PlaySound sound = PlaySound.getInstence(app);
		// The sound pool is read by reflection to see which resources were played.
		ShadowSoundPool pool = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(sound, "mSoundPool"));
		click(a, R.id.setting_btn2);
		assertEquals(R.drawable.in_icon2a, resId(a.findViewById(R.id.setting_btn2).getBackground()));
		sound.play("ding");
		// With sound off, play does not reach the pool; switched on again, the same call plays
		// ding.
		assertFalse(pool.wasResourcePlayed(R.raw.ding));
		click(a, R.id.setting_btn2);
		sound.play("ding");
		assertTrue(pool.wasResourcePlayed(R.raw.ding));

		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		click(a, R.id.setting_btn3);
		assertEquals(R.drawable.in_icon3a, resId(a.findViewById(R.id.setting_btn3).getBackground()));
		// Switching vibration off does not vibrate, while switching it back on leaves the vibrator
		// running.
		assertFalse(shadowOf(vibrator).isVibrating());
		click(a, R.id.setting_btn3);
		assertEquals(R.drawable.in_icon3, resId(a.findViewById(R.id.setting_btn3).getBackground()));
		assertTrue(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void aboutShowsVersionAndBackCloses() {
		HomeActivity a = open();
		click(a, R.id.setting_btn4);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, i).setup().get();
		assertNotNull(about.findViewById(R.id.linearLayout1));
		// The version text is the version_name string resource.
		assertEquals(app.getString(R.string.version_name), ((TextView) about.findViewById(R.id.textView1)).getText().toString());
		click(about, R.id.back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void firstStartShowsGuideThenStages() throws Exception {
		HomeActivity a = open();
		click(a, R.id.start);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), i.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, i).setup().get();
		ViewFlipper pages = guide.findViewById(R.id.viewpager);
		int[] dots = { R.id.dot01, R.id.dot02, R.id.dot03, R.id.dot04 };
		// Each of the four guide pages lights only its own dot; a short tap in the middle, down
		// then up 50 ms later, turns the page, and after the fourth the guide opens the stage grid
		// and finishes.
		for (int page = 0; page < 4; page++) {
			assertEquals(page, pages.getDisplayedChild());
			for (int d = 0; d < 4; d++) {
				assertEquals(d == page ? R.drawable.dot_focused : R.drawable.dot_normal,
						resId(guide.findViewById(dots[d]).getBackground()));
			}
			assertNull(shadowOf(guide).getNextStartedActivity());
			guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
			guide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 400, 240, 0));
		}
		assertEquals(CrossingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());

		// A second start skips the guide and logs a tab-separated start_game line to
		// Statistic.FILE_NAME.
		click(a, R.id.start);
		assertEquals(CrossingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		String log = new String(Files.readAllBytes(app.getFileStreamPath(Statistic.FILE_NAME).toPath()), "UTF-8");
		assertTrue(log.contains("\tstart_game\t"));
	}

	@Test
	public void musicPausesWhileNoScreenIsInFront() {
		HomeActivity a = open();
		Intent started;
		// Started services are taken in order until AppStatusService is found, and that one is
		// then created with its own intent.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(AppStatusService.class.getName()));
		Robolectric.buildService(AppStatusService.class, started).create();
		home.pause();
		idle(300); // a screen change within the delay keeps the music going
		assertTrue(player.isPlaying());
		// 2.3 s after the pause with no screen in front, the music is paused; resuming the home
		// screen starts it again.
		idle(2000);
		assertFalse(player.isPlaying());
		home.resume();
		idle(0);
		assertTrue(player.isPlaying());
	}

	@Test
	public void backExitsAndStopsEverything() throws Exception {
		HomeActivity a = open();
		assertFalse(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))); // left to the system
		assertFalse(a.isFinishing());
		// Back is consumed and finishes the screen.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(a.isFinishing());
		home.pause().stop().destroy();
		// Destroying the finished home screen stops the music, stops MediaService and then
		// AppStatusService, broadcasts action_stop_service with stop_mode_never_restart and kills
		// the app's own process.
		assertFalse(player.isPlaying());
		assertEquals(MediaService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Intent stop = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("action_stop_service", stop.getAction());
		assertEquals("stop_mode_never_restart", stop.getStringExtra("param_stop_mode"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The log records the home page view and the quit.
		String log = new String(Files.readAllBytes(app.getFileStreamPath(Statistic.FILE_NAME).toPath()), "UTF-8");
		assertTrue(log.contains("\tpage\tcategory\t" + HomeActivity.class.getName()));
		assertTrue(log.contains("\tquit\t"));
	}

	/** The statistics' sample screen: one button records an event, the other opens the next page. */
	@Test
	public void statisticSampleScreenRecordsAnEventAndOpensTheNextPage() throws Exception {
		MyProjectActivity a = Robolectric.buildActivity(MyProjectActivity.class).setup().get();
		// create_event writes an event line with the id cd0001 and the name helleoEvent1.
		a.findViewById(R.id.create_event).performClick();
		String log = new String(Files.readAllBytes(app.getFileStreamPath(Statistic.FILE_NAME).toPath()), "UTF-8");
		assertTrue(log.contains("\tevent\tcd0001\thelleoEvent1\t"));
		a.findViewById(R.id.next_page).performClick();
		assertEquals(NextActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
