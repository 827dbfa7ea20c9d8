/*
 * Runnable that TwitterLoginThread posts to the main looper to show a long toast saying the
 * Twitter ID is unknown.
 */
package com.dorvevia.world;

import android.widget.Toast;

class TwitterIdToastRunnable implements Runnable {
	final TwitterLoginThread loginThread;
	TwitterIdToastRunnable(TwitterLoginThread loginThread)
	{
		super();
		this.loginThread = loginThread;
	}
	@Override
	public void run() {
		Toast.makeText(loginThread.activity,
				"Unknown Twitter ID",
				Toast.LENGTH_LONG).show();
	}
}
