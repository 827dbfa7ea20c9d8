/*
 * Receives the Facebook login outcome for LoginActivity. Errors are toasted and reported through
 * LauncherActivity, a cancel does nothing, and a success starts an asynchronous Graph "me"
 * request. Its reply goes to FacebookProfileCallback, which holds this object so it can reach the
 * activity.
 */
package com.dorvevia.world;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

	final LoginActivity activity;
	FacebookLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onError(FacebookException error) {
		String message = error.getMessage();
		Toast.makeText(this.activity.getApplicationContext(), 
				"Fail to login to Facebook with error: " + message, Toast.LENGTH_LONG).show();

		LauncherActivity.reportFacebookError(this.activity.getApplicationContext(), message);
	}
	
	@Override
	public void onSuccess(LoginResult loginResult) {
	    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
	            new FacebookProfileCallback(this));
	    
	    Bundle parameters = new Bundle();
	    // Only these three fields are requested; FacebookProfileCallback reads email first and
	    // falls back to id.
	    parameters.putString("fields", "id,name,email");
	    request.setParameters(parameters);
	    request.executeAsync();
	}
}
