/*
 * Runnable that DialogCallback posts to the main looper to show a long toast saying the Facebook
 * ID is unknown.
 */
package com.dorvevia.world;

import android.widget.Toast;

class FacebookIdToastRunnable implements Runnable {
	final DialogCallback loginThread;
	FacebookIdToastRunnable(DialogCallback loginThread)
	{
		super();
		this.loginThread = loginThread;
	}
	@Override
	public void run() {
		Toast.makeText(loginThread.activity,
				"Unknown Facebook ID",
				Toast.LENGTH_LONG).show();
	}
}
