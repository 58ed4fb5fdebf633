package com.calrodor.pushbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrodor.pushbox.gameview.GameBoardView;
import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.privetor.tom.pknljn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {
	@Test
	public void explore() {
		Intent i = new Intent().putExtra("big_state", 0).putExtra("small_state", 0);
		PushBoxActivity a = Robolectric.buildActivity(PushBoxActivity.class, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View v = a.findViewById(R.id.game_view);
		System.out.println("VIEW " + v.getWidth() + "x" + v.getHeight());
	}
}
