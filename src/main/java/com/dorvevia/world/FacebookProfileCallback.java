/*
 * Finishes the Facebook login that FacebookLoginCallback started. It takes the email from the
 * Graph reply, or the id when the email is blank, and saves it in LoginActivity's preferences.
 * Facebook is turned on and Twitter off as the login method, and then loginWithFacebook is called.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
	
	final FacebookLoginCallback parent;
	FacebookProfileCallback(FacebookLoginCallback parent) {
		this.parent = parent;
	}
	
    @Override
    public void onCompleted(JSONObject me, GraphResponse response) {
    	String facebookId;
        try {
        	facebookId = me.optString("email");
        	if (facebookId == null || facebookId.trim().isEmpty()) {
        		facebookId = me.getString("id");
        	}
        	
        	// All three values are committed before loginWithFacebook runs, so they are already
        	// stored when that method is reached.
        	SharedPreferences.Editor editor = this.parent.activity.prefs.edit();
        	editor.putBoolean(this.parent.activity.getString(R.string.preferences_login_use_twitter), false);
	    	editor.putBoolean(this.parent.activity.getString(R.string.preferences_login_use_facebook), true);
	    	editor.putString(this.parent.activity.getString(R.string.preferences_facebook_id), facebookId);
	    	editor.commit();
	    	
	    	this.parent.activity.loginWithFacebook();
            
        } catch (JSONException e) {
            // A missing id ends here, so no preferences change and loginWithFacebook is not
            // called.
            Toast.makeText(this.parent.activity.getApplicationContext(), 
                    "Error get Facebook ID [" + e.toString() + "]: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
