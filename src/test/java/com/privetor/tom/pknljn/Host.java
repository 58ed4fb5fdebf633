package com.privetor.tom.pknljn;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.calrodor.pushbox.service.MediaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Plays Android's part for the tests and the start: binds services and opens the launcher. */
public class Host {
	/** Android creates a bound service and hands its binder to the caller; Robolectric needs it named. */
	public static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MediaService.class);
		MediaService service = Robolectric.setupService(MediaService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, MediaService.class), service.onBind(intent));
	}

	/** Opens the manifest's launcher activity as Android would. */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		bindServices();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(cls, launch).setup();
	}
}
