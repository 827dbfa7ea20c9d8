/*
 * Plays the system's part for activities and services under Robolectric and waits for the app's
 * asynchronous work. launch calls hostServices before each activity, so the bound location service
 * and the static file locations belong to the current test's application. It then calls settle,
 * which drains the main looper together with the app's background threads. nextStarted and
 * visibleTexts read the results back for assertions.
 */
package com.dorvevia.world;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts screens as the app does and reads what a user sees on them. */
public final class Screens {
	private Screens() {
	}

	/**
	 * Runs what is queued on the main looper, letting the app's background work (its request
	 * threads) finish first: returns once both have been quiet for a few rounds.
	 */
	public static void settle() {
		int quiet = 0;
		// Needs three quiet rounds in a row, and any busy round resets the count. It stops after
		// at most 500 rounds of 10 ms, about five seconds, and then returns anyway.
		for (int i = 0; i < 500 && quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = shadowOf(Looper.getMainLooper()).isIdle() && !appThreadsRunning() ? quiet + 1 : 0;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The interrupt flag is set again rather than lost, and the loop goes on.
				Thread.currentThread().interrupt();
			}
		}
		// A last idle runs anything posted after the final quiet check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app starts its requests on plain threads, which keep Java's default names. */
	private static boolean appThreadsRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Any live thread with a default "Thread-" name counts, whoever started it.
			if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Robolectric runs no service on bindService: as the system would, this creates the app's
	 * location service and hands its binder to the screens that bind it.
	 */
	public static void hostServices() throws ReflectiveOperationException {
		Application app = RuntimeEnvironment.getApplication();
		// The app's cache directory and FileProvider's roots are kept in statics, which outlive a
		// test's application; each test's application has directories of its own.
		Field cacheDirectory = AppUtils.class.getDeclaredField("cacheDirectory");
		cacheDirectory.setAccessible(true);
		cacheDirectory.set(null, app.getCacheDir());
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		// Each call creates a new service. A screen that bound earlier keeps the binder it got
		// then.
		LocService service = Robolectric.buildService(LocService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocService.class),
				service.onBind(new Intent(app, LocService.class)));
	}

	/** Creates, starts and resumes the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ReflectiveOperationException {
		hostServices();
		// The intent must name its component explicitly. An implicit intent has a null component
		// and fails here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The next activity that the given one started, or null. */
	public static Intent nextStarted(Activity activity) {
		// Each call takes the next intent off the activity's queue, so a second call returns the
		// one after it.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts of the visible text views, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is not visible hides its whole subtree, so none of its children are
		// collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	public static String describe(Activity activity) {
		// Used as an assertion message, so a failure shows which screen was open and what it
		// displayed.
		return activity.getClass().getName() + " " + visibleTexts(activity);
	}
}
