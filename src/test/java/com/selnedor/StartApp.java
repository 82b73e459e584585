/*
 * Starts the app as a launcher would and prints the main screen's view tree. It asks the package
 * manager for the launch intent, builds that activity, and advances the main looper by 4 s so the
 * splash's delayed start runs. It then builds whichever activity the splash started and prints
 * every visible view with its id name and text.
 */
package com.selnedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command of the README (not part of the test run): the application from the manifest,
 * its launcher activity, the 4-second splash, then what the main screen shows.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the launcher activity from the manifest, so the class name is never hard-coded.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("application: " + app.getClass().getName());
		System.out.println("launcher:    " + launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Lets the splash's own requests deliver their replies before the clock is moved on.
		settle();
		// Moves the looper's clock forward 4 s, so runnables the splash posted with a delay of up
		// to 4 s run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The intent the splash started; it is built by hand because Robolectric does not start
		// activities on its own.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle();
		System.out.println("screen:      " + main.getClass().getName());
		print(main.getWindow().getDecorView(), "");
	}

	/** the visible views with their ids and texts */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String line = indent + v.getClass().getSimpleName();
		// Views without an id have -1 here; ids whose entry name cannot be resolved throw, and the
		// line is printed without a name.
		if (v.getId() > 0) {
			try {
				line += " #" + v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				// 无名的id
			}
		}
		// Only TextViews that have text get a quoted text; empty ones show just their class and
		// id.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			line += " \"" + ((TextView) v).getText() + "\"";
		System.out.println(line);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
