/*
 * Robolectric tests of signing in and out. They cover name and e-mail login, server error
 * messages, empty-field errors, automatic login at start, Facebook and Twitter logins with their
 * error reports, linking social and Skype ids, and logout. Social logins are driven by test
 * accounts and test errors that are set before the click. The after-test hook clears them along
 * with any active session. Results are checked on the screens, in the app's preferences file, and
 * in the test backend's tables and request log.
 */
package com.dorvevia.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * These test accounts, errors and sessions are held in static calls and singletons, so they
	 * would carry into the next test unless they are cleared here after every test.
	 */
	@After
	public void signOutOfSocialNetworks() {
		LoginManager.setTestAccount(null, null, null);
		LoginManager.setTestError(null);
		LoginManager.getInstance().logOut();
		TwitterAuthClient.setTestAccount(null, null);
		TwitterCore.getInstance().getSessionManager().clearActiveSession();
	}

	private static SharedPreferences prefs(Context context) {
		// Opens the same preferences file the app uses, named by a string resource, so tests can
		// check the login flags it saves.
		return context.getSharedPreferences(context.getString(R.string.com_dorvevia_world_preferences), Context.MODE_PRIVATE);
	}

	private static LoginActivity loginScreen() throws Exception {
		// startToLogin returns the screens in order. Index 1 is the login screen and index 0 is
		// the screen that opened it.
		return (LoginActivity) TestSession.startToLogin()[1];
	}

	@Test
	public void registerThenLogIn() throws Exception {
		MainActivity main = TestSession.newUser("anna");
		assertNotNull(AppUtils.serverConfig);
		assertEquals("anna", AppUtils.serverConfig.userName);
		System.out.println("In front: " + Screens.describe(main));
	}

	@Test
	public void logInWithEmail() throws Exception {
		Activity[] screens = TestSession.startToLogin();
		LoginActivity login = (LoginActivity) screens[1];
		// the screen opens in login mode: no register fields
		for (int register : new int[]{R.id.registerDataLayout, R.id.confirm, R.id.registerControlLayout}) {
			assertEquals(View.GONE, login.findViewById(register).getVisibility());
		}
		TestSession.register(login, "bert", "secret1");
		// The login uses the e-mail form, yet it must still end with the registered user name in
		// the config.
		TestSession.logIn(screens[0], login, "bert@mail.example", "secret1");
		assertEquals("bert", AppUtils.serverConfig.userName);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = loginScreen();
		TestSession.register(login, "cleo", "secret1");
		TestSession.type(login, R.id.username, "cleo");
		TestSession.type(login, R.id.password, "wrong1");
		TestSession.click(login, R.id.login_button);
		// A wrong password keeps the screen open, shows the server's message in a toast and
		// reveals the register prompt.
		assertEquals("Error login: Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.askRegisterLayout).getVisibility());
	}

	@Test
	public void emptyFieldsShowTheirErrors() throws Exception {
		LoginActivity login = loginScreen();
		TestSession.click(login, R.id.login_button);
		// Both fields are empty, so both must carry the required-field error, not only the first.
		String required = login.getString(R.string.error_field_required);
		assertEquals(required, ((EditText) login.findViewById(R.id.username)).getError().toString());
		assertEquals(required, ((EditText) login.findViewById(R.id.password)).getError().toString());
	}

	@Test
	public void logsInAtStartWithRememberedCredentials() throws Exception {
		MainActivity main = TestSession.newUser("dora");
		TestSession.click(main, R.id.logoutButton);
		LoginActivity login = Screens.launch(Screens.nextStarted(main));
		TestSession.logIn(main, login, "dora", "secret1");

		// The request log is locked while its tail is read. Only the requests made after the
		// manual login are checked, and one of them must carry the remembered user name.
		List<String> log = TestBackend.get().log;
		int requests = log.size();
		AppUtils.serverConfig = null; // the next start is a new process
		Activity again = TestSession.startToLogin()[1];
		// With no config in memory, the login screen must log in by itself and finish with
		// RESULT_OK.
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertEquals("dora", AppUtils.serverConfig.userName);
		synchronized (log) {
			assertTrue(log.subList(requests, log.size()).toString().contains("username=dora"));
		}
	}

	@Test
	public void theDeviceLogsInAtStartWithoutCredentials() throws Exception {
		TestSession.newUser("dirk");
		AppUtils.serverConfig = null; // the next start is a new process
		// No password is typed in this test. The screen must still finish and restore dirk's
		// config.
		Activity again = TestSession.startToLogin()[1];
		assertTrue(again.isFinishing());
		assertEquals("dirk", AppUtils.serverConfig.userName);
	}

	@Test
	public void logInWithFacebook() throws Exception {
		// The Facebook test account is set before the screen opens, so the button click logs in as
		// that account.
		LoginManager.setTestAccount(new AccessToken("fb-token", "fb-501"), new Profile("fb-501", "Eve Fb"), "eve@fb.example");
		LoginActivity login = loginScreen();
		TestSession.click(login, R.id.facebook_login_button);

		closeThanks(login);
		JSONObject user = TestBackend.get().findUser("facebook_id", "eve@fb.example");
		assertEquals(user.getInt("id"), AppUtils.serverConfig.userId);
		assertTrue(prefs(login).getBoolean(login.getString(R.string.preferences_login_use_facebook), false));
		// A first Facebook login registers the account: the thanks with its password is shown and posted.
		GraphRequest feed = GraphRequest.getExecutedRequests().get(GraphRequest.getExecutedRequests().size() - 1);
		assertEquals("/me/feed", feed.getGraphPath());
		assertEquals(feed.getParameters().getString("message"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A first social login shows the thanks with the new password; the screen closes once it is dismissed. */
	private static void closeThanks(LoginActivity login) {
		// The screen must stay open while the thanks dialog shows, and finish only after its OK
		// button is pressed.
		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(thanks.isShowing());
		assertFalse(login.isFinishing());
		assertTrue(thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
		Screens.settle();
		assertTrue(login.isFinishing());
	}

	private static LoginActivity loginScreenWithTwitter() throws Exception {
		// Installing a package with this name makes the Twitter button visible, which the check
		// below requires.
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(twitter);
		LoginActivity login = loginScreen();
		assertEquals(View.VISIBLE, login.findViewById(R.id.twitter_login_button).getVisibility());
		return login;
	}

	@Test
	public void logInWithTwitter() throws Exception {
		TwitterAuthClient.setTestAccount(new TwitterSession(new TwitterAuthToken("t", "s"), 601L, "finn_tt"), "finn@tt.example");
		LoginActivity login = loginScreenWithTwitter();
		TestSession.click(login, R.id.twitter_login_button);

		closeThanks(login);
		JSONObject user = TestBackend.get().findUser("twitter_id", "finn@tt.example");
		assertEquals(user.getInt("id"), AppUtils.serverConfig.userId);
		assertTrue(prefs(login).getBoolean(login.getString(R.string.preferences_login_use_twitter), false));
	}

	@Test
	public void socialLoginErrorIsReportedToTheServer() throws Exception {
		LoginActivity login = loginScreenWithTwitter();
		// No Twitter test account is set here, so the Twitter login fails. Each failure must add
		// exactly one login_errors row, and the toast must contain the reported error.
		int before = TestBackend.get().table("login_errors").size();
		TestSession.click(login, R.id.twitter_login_button);

		assertFalse(login.isFinishing());
		assertEquals(before + 1, TestBackend.get().table("login_errors").size());
		JSONObject reported = null;
		// The loop keeps the last value as the newest row, so this relies on the table returning
		// values in insertion order.
		for (JSONObject error : TestBackend.get().table("login_errors").values()) {
			reported = error;
		}
		assertEquals("Twitter", reported.getString("source"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(reported.getString("error")));

		// A Facebook test error makes the Facebook login fail with exactly this text.
		LoginManager.setTestError("Facebook is unreachable");
		TestSession.click(login, R.id.facebook_login_button);
		assertFalse(login.isFinishing());
		for (JSONObject error : TestBackend.get().table("login_errors").values()) {
			reported = error;
		}
		assertEquals(before + 2, TestBackend.get().table("login_errors").size());
		assertEquals("Facebook", reported.getString("source"));
		assertEquals("Facebook is unreachable", reported.getString("error"));
	}

	@Test
	public void linksFacebookAndTwitterIds() throws Exception {
		MainActivity main = TestSession.newUser("gina");
		LauncherActivity.updateFacebookId(main, "gina@fb.example");
		LauncherActivity.updateTwitterId(main, "gina_tt");
		// Settling lets both update requests finish before the backend record is read.
		Screens.settle();
		JSONObject user = TestBackend.get().findUser("user_name", "gina");
		assertEquals("gina@fb.example", user.getString("facebook_id"));
		assertEquals("gina_tt", user.getString("twitter_id"));
	}

	@Test
	public void setsAndClearsTheSkypeId() throws Exception {
		// With GET_ACCOUNTS granted and an account of the Skype contacts type present, creating
		// the user must store that account's name as skypeID.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("hugo.skype", "com.skype.contacts.sync"));
		MainActivity main = TestSession.newUser("hugo");
		JSONObject user = TestBackend.get().findUser("user_name", "hugo");
		assertEquals("hugo.skype", user.getString("skypeID"));

		LauncherActivity.updateSkypeId(main, null);
		Screens.settle();
		// The record fetched earlier is checked again, so this relies on findUser returning the
		// backend's live object.
		assertFalse(user.has("skypeID"));
	}

	@Test
	public void logOutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
		MainActivity main = TestSession.newUser("ines");
		TestSession.click(main, R.id.logoutButton);

		assertNull(AppUtils.serverConfig);
		// After logout, the logout URL is called directly. An error above zero shows that the
		// server no longer holds the session.
		assertTrue(new JSONObject(NetworkUtils.getSync(LauncherActivity.logoutUrl).body).getInt("error") > 0);
		SharedPreferences prefs = prefs(main);
		// Both reads default to true, so a false value proves that logout wrote the flag.
		assertFalse(prefs.getBoolean(main.getString(R.string.preferences_login_remember), true));
		assertFalse(prefs.getBoolean(main.getString(R.string.preferences_login_use_device), true));
		LoginActivity login = Screens.launch(Screens.nextStarted(main));
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.askRegisterLayout).getVisibility());
	}
}
