/*
 * Callback for the Twitter sign-in. A failure shows the error in a toast and reports it through
 * LauncherActivity. A success goes on to request the account email, and TwitterEmailCallback
 * handles that result.
 */
package com.dorvevia.world;

import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

class TwitterLoginCallback extends Callback<TwitterSession> {
	final LoginActivity activity;
	TwitterLoginCallback(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void failure(TwitterException e) {
		String error = e.getMessage();
		Toast.makeText(activity.getApplicationContext(),
				"Fail to login to Twitter with error: " + error,
				Toast.LENGTH_LONG).show();
		LauncherActivity.reportTwitterError(activity.getApplicationContext(), error);
	}
	@Override
	public void success(final Result<TwitterSession> result) {
		TwitterSession session = result.data;
		//Retrieving User's Email Address
		TwitterAuthClient twitterApiClient = new TwitterAuthClient();
		// The email request is chained from the session just received, so the ID is stored only
		// after sign-in succeeds.
		twitterApiClient.requestEmail(session, new TwitterEmailCallback(this));
	}
}
