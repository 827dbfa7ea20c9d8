/*
 * Builds a logged-in user through the app's own screens. startToLogin launches the launcher and
 * then the main screen, until main asks for a login. register and logIn fill in the forms, and
 * newUser runs all three in order. Every click settles, so backend replies have arrived before the
 * next step reads the screen.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.UUID;

/** Reaches the app's screens as a user does: from the launcher, through registration and login. */
public final class TestSession {
	private TestSession() {
	}

	/** Starts the app up to the login screen that the main screen opens; returns {main, login}. */
	public static Activity[] startToLogin() throws Exception {
		// Starts the backend and sets the server property before any screen reads it.
		TestBackend.get();
		// Each test is a device of its own: the backend logs a device in without credentials as the
		// user who last logged in on it. The app keeps the first serial it reads (deviceID preference).
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", UUID.randomUUID().toString());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorvevia.world");
		Activity launcher = Screens.launch(launch);
		// The launcher only forwards: the intent it started is launched as the main screen.
		Activity main = Screens.launch(Screens.nextStarted(launcher));
		Intent loginIntent = Screens.nextStarted(main);
		assertNotNull("the main screen asks for a login", loginIntent);
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
		// Index 0 is the main screen and index 1 the login screen. newUser relies on this order.
		return new Activity[]{main, Screens.launch(loginIntent)};
	}

	/**
	 * Sets the text directly, with no key events and no settle.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// performClick returns false when the view has no click listener, so a dead button fails
		// here.
		assertTrue(view.performClick());
		Screens.settle();
	}

	/** Registers an account on the login screen's register form. */
	public static void register(LoginActivity login, String userName, String password) {
		// The register form is opened first. The full name "Full " plus the user name matches what
		// other tests expect.
		click(login, R.id.register_action_button);
		type(login, R.id.fullname, "Full " + userName);
		type(login, R.id.email, userName + "@mail.example");
		type(login, R.id.username, userName);
		type(login, R.id.password, password);
		type(login, R.id.confirm, password);
		click(login, R.id.register_button);
	}

	/** Logs in on the login screen and hands its result to the main screen. */
	public static void logIn(Activity main, LoginActivity login, String userName, String password) {
		type(login, R.id.username, userName);
		type(login, R.id.password, password);
		click(login, R.id.login_button);
		// The login screen only finishes when the login succeeds.
		assertTrue("the login screen closes after a good login", login.isFinishing());
		// The login's result code and intent are passed to the main screen by hand, as the system
		// would when the login screen finishes.
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class),
				shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// The main screen loads the user's orders a second after the login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.settle();
	}

	/** A new account, logged in from the app's start; returns the main screen. */
	public static MainActivity newUser(String userName) throws Exception {
		Activity[] screens = startToLogin();
		LoginActivity login = (LoginActivity) screens[1];
		// Registers and logs in with the same password, "secret1".
		register(login, userName, "secret1");
		logIn(screens[0], login, userName, "secret1");
		return (MainActivity) screens[0];
	}
}
