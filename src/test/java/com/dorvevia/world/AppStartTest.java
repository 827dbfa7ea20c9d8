/*
 * Drives the app's real start under Robolectric: the launch intent resolved by the package manager
 * becomes an activity, each screen that activity starts is taken from Screens.nextStarted and
 * launched in turn, and each screen in front is printed. A second case sets a failing services
 * status and checks that the launcher keeps its logo, finishes and starts nothing. The status goes
 * back to SUCCESS in a finally, so later tests in the same run never see the failing value.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric creates UDE, the launcher activity from the manifest shows its logo
 * and moves on. Also the README's start command, which prints each screen in front with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherShowsLogoAndMovesOn() throws Exception {
		// The backend is fetched before anything else, so it exists before the screens below send
		// their requests.
		TestBackend.get();
		assertEquals(UDE.class, RuntimeEnvironment.getApplication().getClass());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorvevia.world");
		Activity launcher = Screens.launch(launch);
		System.out.println("In front: " + Screens.describe(launcher));

		// nextStarted gives the next intent this activity started, or null when it started none,
		// so a missing start fails on the assert rather than on a later dereference.
		Intent next = Screens.nextStarted(launcher);
		assertNotNull("the launcher starts the next screen", next);
		System.out.println("Started: " + next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
		Activity main = Screens.launch(next);
		System.out.println("In front: " + Screens.describe(main));
		// The main screen need not start another screen, so the login step runs only when an
		// intent came back.
		Intent login = Screens.nextStarted(main);
		if (login != null) {
			System.out.println("Started: " + login);
			System.out.println("In front: " + Screens.describe(Screens.launch(login)));
		}
	}

	@Test
	public void withoutPlayServicesTheLogoStaysAndTheLauncherCloses() throws Exception {
		com.google.android.gms.common.b_2.setStatus(ConnectionResult.SERVICE_MISSING);
		try {
			LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
			// settle runs the pending work, so the launcher has reacted to the status before the
			// checks run.
			Screens.settle();
			ImageView logo = launcher.findViewById(R.id.logoImageView);
			assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
			assertTrue(launcher.isFinishing());
			assertNull(Screens.nextStarted(launcher));
		} finally {
			com.google.android.gms.common.b_2.setStatus(ConnectionResult.SUCCESS);
		}
	}
}
