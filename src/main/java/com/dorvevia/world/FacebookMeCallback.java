/*
 * Handles a Graph "me" reply with the application context, so no activity is needed. It picks an
 * identifier, marks Facebook as the login method, stores the identifier in the app's private
 * preferences, and then passes it to LauncherActivity.updateFacebookId.
 */
package com.dorvevia.world;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {

	@Override
    public void onCompleted(JSONObject me, GraphResponse response) {
    	Context context = AppUtils.getApplication();
        try {
        	// Email is preferred. optString returns an empty string when the field is absent, so a
        	// blank or missing email falls back to id, and a missing id throws and is toasted
        	// below.
        	String facebookId = me.optString("email");
        	if (facebookId == null || facebookId.trim().isEmpty()) {
        		facebookId = me.getString("id");
        	}
        	
        	SharedPreferences.Editor editor = context.getSharedPreferences(
	    			context.getString(R.string.com_dorvevia_world_preferences),
	    					Context.MODE_PRIVATE).edit();
	    	editor.putBoolean(context.getString(R.string.preferences_login_use_facebook), true);
	    	editor.putString(context.getString(R.string.preferences_facebook_id), facebookId);
	    	// The preferences are committed before the server update runs, so the local flag and
	    	// ID are stored whatever that call returns.
	    	editor.commit();

	    	LauncherActivity.updateFacebookId(context, facebookId);
            
        } catch (JSONException e) {
            Toast.makeText(context, "Error get Facebook ID [" + e.toString() + "]: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
