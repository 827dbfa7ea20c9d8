// Stand-in for the Facebook SDK's LoginManager (the same thing as com.facebook.login.aa, see
// there). Test hooks: setTestAccount names the account that the next logins approve, setTestError
// the error that they report instead.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

public class LoginManager extends aa {

	static final class TestAccount {
		final AccessToken token;
		final Profile profile;
		final String email;

		TestAccount(AccessToken token, Profile profile, String email) {
			this.token = token;
			this.profile = profile;
			this.email = email;
		}
	}

	private static final LoginManager instance = new LoginManager();
	private static TestAccount testAccount;
	private static String testError;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return instance;
	}

	public void logOut() {
		b();
	}

	/**
	 * Test hook: logins from now on approve this account (token, profile and the e-mail that the
	 * Graph "me" request shows, which may be null). A null token makes logins cancel again.
	 */
	public static synchronized void setTestAccount(AccessToken token, Profile profile, String email) {
		testAccount = token == null ? null : new TestAccount(token, profile, email);
	}

	/** Test hook: logins from now on fail with this message; null lets them approve or cancel again. */
	public static synchronized void setTestError(String message) {
		testError = message;
	}

	static synchronized String testError() {
		return testError;
	}

	static synchronized TestAccount testAccount() {
		return testAccount;
	}

	/** The test account's e-mail when the token belongs to that account, else null. */
	public static synchronized String emailOf(AccessToken token) {
		if (testAccount == null || token == null || token.getUserId() == null) {
			return null;
		}
		return token.getUserId().equals(testAccount.token.getUserId()) ? testAccount.email : null;
	}
}
