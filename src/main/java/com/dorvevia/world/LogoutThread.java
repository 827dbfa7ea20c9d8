/*
 * Signs out on a background thread, in this order. It makes a blocking call to the Skype ID update
 * URL, logs out of Facebook and Twitter, and stops LocService. It then clears every login-method
 * flag, the remember flag and the stored logo, makes a blocking call to the logout URL, and opens
 * the login screen.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.TwitterCore;

class LogoutThread extends Thread {
	private final Activity activity;
	LogoutThread(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		NetworkUtils.getSync(LauncherActivity.updateSkypeIdUrl);

    	// Facebook counts as logged in when either an access token or a cached profile exists.
    	boolean isFacebookLoggedIn = AccessToken.getCurrentAccessToken() != null || Profile.getCurrentProfile() != null;
    	if (isFacebookLoggedIn) {
    		try {
    			LoginManager.getInstance().logOut();
    		} catch (Exception e) {
    			// A toast needs the main thread, so a logout failure is posted to a main-looper
    			// handler, and the remaining steps still run.
    			final Exception error = e;
    			Handler handler = new Handler(activity.getMainLooper());
    			handler.post(new ToastErrorRunnable(this, activity, error));
    		}
    	}

		TwitterCore.getInstance().getSessionManager().clearActiveSession();
		
		// stop the location service
        Intent serviceIntent = new Intent(activity, LocService.class);
        activity.stopService(serviceIntent);
        
    	SharedPreferences.Editor editor = activity.getSharedPreferences(
    			this.activity.getString(R.string.com_dorvevia_world_preferences), 
    			Context.MODE_PRIVATE).edit();
    	editor.putBoolean(this.activity.getString(R.string.preferences_login_use_device), false);
    	editor.putBoolean(this.activity.getString(R.string.preferences_login_use_google), false);
    	editor.putBoolean(this.activity.getString(R.string.preferences_login_use_facebook), false);
    	editor.putBoolean(this.activity.getString(R.string.preferences_login_use_twitter), false);
    	editor.putBoolean(this.activity.getString(R.string.preferences_login_remember), false);
    	editor.remove(this.activity.getString(R.string.preferences_user_logo));
    	editor.commit();
    	
        NetworkUtils.checkUrlSync(LauncherActivity.logoutUrl);
        LauncherActivity.startLogin(activity);
	}
}
