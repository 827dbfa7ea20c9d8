/*
 * Background thread that starts the Facebook login: it reads the stored Facebook ID and, when one
 * is present, requests a token whose SlotsChangeListener callback carries the chain on.
 */
package com.dorvevia.world;

import android.os.Handler;

public class DialogCallback extends Thread {
	final LoginActivity activity;
	public DialogCallback(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
		final String fbId = activity.prefs.getString(activity.getString(R.string.preferences_facebook_id), null);
		if (fbId == null) {
			// A toast needs the main looper, so the message is posted there instead of being shown
			// from this thread.
			final Handler handler = new Handler(activity.getMainLooper());
			handler.post(new FacebookIdToastRunnable(this));
			activity.showProgress(false);
		} else {
			NetworkUtils.requestUrl(new SlotsChangeListener(this, activity, fbId),
					"http://backend.example/loginToken.php", 0);
		}
	}
}
