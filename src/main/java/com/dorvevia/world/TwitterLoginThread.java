/*
 * Background thread that starts the Twitter login. It reads the stored Twitter ID and, when one is
 * present, requests a token that TwitterTokenCallback handles.
 */
package com.dorvevia.world;

import android.os.Handler;

public class TwitterLoginThread extends Thread {
	final LoginActivity activity;
	public TwitterLoginThread(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		final String twitterId = activity.prefs.getString(activity.getString(R.string.preferences_twitter_id), null);
		if (twitterId == null) {
			// A toast needs the main looper, so the message is posted there instead of being shown
			// from this thread.
			final Handler handler = new Handler(activity.getMainLooper());
			handler.post(new TwitterIdToastRunnable(this));
			activity.showProgress(false);
		} else {
			NetworkUtils.requestUrl(new TwitterTokenCallback(this, activity, twitterId),
					"http://backend.example/loginToken.php", 0);
		}
	}
}
