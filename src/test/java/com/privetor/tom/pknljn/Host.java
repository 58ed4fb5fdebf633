/*
 * Does for the app under Robolectric what Android would do: binds MediaService, resolves the
 * launcher activity from the manifest and delivers broadcasts to the receivers the manifest
 * declares. launch() starts a new StandInServer and keeps it in server, clears
 * CrossingSelectActivity.invoke, binds the services and builds the launcher, so tests call it
 * before anything else. until mixes looper idling with real waits, because server replies come on
 * other threads. openLevel and walk play a level through PushBoxActivity's board by sending it
 * touch events.
 */
package com.privetor.tom.pknljn;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;

import com.calrodor.pushbox.gameview.GameBoardView;
import com.calrodor.pushbox.mode.Pig;
import com.calrodor.pushbox.pushbox.CrossingSelectActivity;
import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.calrodor.pushbox.service.MediaService;
import com.rendabex.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Plays Android's part for the tests and the start: binds services and opens the launcher. */
public class Host {
	/** the stand-in of the game server the last launch() started */
	public static StandInServer server;

	/** Android creates a bound service and hands its binder to the caller; Robolectric needs it named. */
	public static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MediaService.class);
		// A service created through Robolectric; the binder its onBind returns is registered for
		// the intent, or bindService would reach no service.
		MediaService service = Robolectric.setupService(MediaService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, MediaService.class), service.onBind(intent));
	}

	/** Opens the manifest's launcher activity as Android would. */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		return launch(StandInServer.start());
	}

	/** As launch(), against a stand-in the caller has started (and seeded) */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launch(StandInServer started) throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		server = started;
		// Static state left by an earlier test in the same JVM is cleared, as a new process would
		// have it.
		CrossingSelectActivity.invoke = null; // a new process
		bindServices();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent's component is turned into its class so that Robolectric can build it.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(cls, launch).setup();
	}

	/** Android hands a broadcast to the receivers the manifest declares for it; Robolectric only to registered ones. */
	public static void deliver(Intent intent) throws ReflectiveOperationException {
		Application app = RuntimeEnvironment.getApplication();
		// Each declared receiver is made new through its no-argument constructor and called
		// synchronously on this thread.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
		}
	}

	/** Runs the main looper until the condition holds (background work runs on real threads), at most 10 s. */
	public static void until(BooleanSupplier condition) {
		// A 10 000 ms deadline; the condition is checked after each idle, so one that holds at
		// once returns without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// A real 20 ms pause lets the server threads move on between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens a level as the level select does. Its spike timer runs on a real thread and would move the spikes of later tests too: it is stopped, so spikes move only when a test says so. */
	public static PushBoxActivity openLevel(Intent intent) {
		PushBoxActivity game = Robolectric.buildActivity(PushBoxActivity.class, intent).setup().get();
		((Timer) ReflectionHelpers.getField(game.findViewById(R.id.game_view), "timer")).cancel();
		return game;
	}

	/** Drags a path from the pig (U/D/L/R per cell) and lets the pig walk it. */
	public static void walk(GameBoardView board, String dirs) {
		Pig pig = ReflectionHelpers.getField(board, "pig");
		// The largest square tile that fits 9 columns and 7 rows; e.g. on an 800×480 board min(88,
		// 68) = 68.
		int tile = Math.min(board.getWidth() / 9, board.getHeight() / 7);
		// Centers a 7×5 grid: with 68 px tiles on 800×480, ox = (800 - 476) / 2 = 162 and oy =
		// (480 - 340) / 2 = 70.
		int ox = (board.getWidth() - 7 * tile) / 2, oy = (board.getHeight() - 5 * tile) / 2;
		int x = pig.getX(), y = pig.getY();
		int action = MotionEvent.ACTION_DOWN;
		// Step 0 sends DOWN at the pig's cell center; each further step moves one cell and sends
		// MOVE, so dirs of length n gives n + 1 events.
		for (int n = 0; n <= dirs.length(); n++) {
			if (n > 0) {
				char c = dirs.charAt(n - 1);
				// A character other than R, L, U or D moves nothing but still sends a MOVE at the
				// same cell.
				x += c == 'R' ? 1 : c == 'L' ? -1 : 0;
				y += c == 'D' ? 1 : c == 'U' ? -1 : 0;
			}
			board.dispatchTouchEvent(MotionEvent.obtain(0, n, action, ox + x * tile + tile / 2, oy + y * tile + tile / 2, 0));
			action = MotionEvent.ACTION_MOVE;
		}
		board.dispatchTouchEvent(MotionEvent.obtain(0, 99, MotionEvent.ACTION_UP, ox + x * tile + tile / 2, oy + y * tile + tile / 2, 0));
		// Advances the looper clock 1 s per step plus 2.5 s, e.g. "RRD" gives 5500 ms, so the walk
		// can finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(dirs.length() * 1000 + 2500));
	}
}
