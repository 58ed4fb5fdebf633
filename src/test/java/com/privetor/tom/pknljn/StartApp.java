/*
 * Launches the app through Host.launch, which also starts a new StandInServer, drains the main
 * looper, lays the decor view out at 800×480 and saves its drawing as a PNG image. Native graphics
 * mode makes the drawing real pixels.
 */
package com.privetor.tom.pknljn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: `mvn -q test -Dtest=StartApp` opens the manifest's launcher activity as
 * Android would, and writes what it shows to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity activity = Host.launch().get();
		// Posted work runs before drawing, so the screen is drawn as it looks once the launch has
		// settled.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		// Measured and laid out explicitly at exactly 800×480 px, which is the qualifiers' size at
		// mdpi, where 1 dp is 1 px.
		root.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		Bitmap bm = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		// The result of mkdirs is ignored, so a folder that already exists does no harm.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getName() + "; screen written to target/screens/home.png");
	}
}
