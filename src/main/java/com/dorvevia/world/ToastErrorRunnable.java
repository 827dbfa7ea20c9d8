/*
 * Runnable that LogoutThread posts to the main looper to show an exception's text and message as a
 * long toast, because a toast cannot be created on the logout thread.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.widget.Toast;

class ToastErrorRunnable implements Runnable {
	final LogoutThread logoutThread;
	private final Activity activity;
	private final Exception exception;
	
	ToastErrorRunnable(LogoutThread logoutThread, Activity activity, Exception exception) {
		this.logoutThread = logoutThread;
		this.activity = activity;
		this.exception = exception;
	}
	
	@Override
    public void run() {
		Toast.makeText(this.activity, 
			this.exception.toString() + ": " + this.exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
