/*
 * Handles the reply to the Twitter email request made by TwitterLoginCallback. It stores the
 * result as the Twitter ID, switches the login preference from Facebook to Twitter, and starts the
 * Twitter login. If the request fails, it uses the active session's user name.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterEmailCallback extends Callback<String> {
	final TwitterLoginCallback twitterLogin;
	TwitterEmailCallback(TwitterLoginCallback twitterLogin)
	{
		super();
		this.twitterLogin = twitterLogin;
	}
	/**
	 * commit writes synchronously before loginWithTwitter runs, so anything that reads these
	 * preferences sees the new ID and flags.
	 */
	private void saveTwitterLogin(String twitterId)
	{
		SharedPreferences.Editor editor = twitterLogin.activity.prefs.edit();
		editor.putBoolean(twitterLogin.activity.getString(R.string.preferences_login_use_facebook), false);
		editor.putBoolean(twitterLogin.activity.getString(R.string.preferences_login_use_twitter), true);
		editor.putString(twitterLogin.activity.getString(R.string.preferences_twitter_id), twitterId);
		editor.commit();
		twitterLogin.activity.loginWithTwitter();
	}
	@Override
	public void failure(TwitterException e) {
		String error = e.getMessage();
		Toast.makeText(twitterLogin.activity.getApplicationContext(),
				"Fail to request Twitter email: " + error
				+ ". Being used ID instead.",
				Toast.LENGTH_LONG).show();
		LauncherActivity.reportTwitterError(twitterLogin.activity.getApplicationContext(), error);
		
		// The fallback value is the user name of the active session, which replaces the email as
		// the stored ID.
		final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
		saveTwitterLogin(session.getUserName());
	}
	@Override
	public void success(final Result<String> emailResult) {
		// On success the stored Twitter ID is the email address returned by the request.
		saveTwitterLogin(emailResult.data);
	}
}
