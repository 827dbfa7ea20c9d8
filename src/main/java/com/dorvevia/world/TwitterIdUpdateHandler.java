/*
 * Shows a toast with the Twitter ID and the server message when the JSON reply has an error field
 * greater than zero. A reply with no error field, or with 0, passes silently.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class TwitterIdUpdateHandler extends ApiCallback {
	
	private final String twitterId;
	TwitterIdUpdateHandler(Context context, String twitterId) {
		super(context);
		this.twitterId = twitterId;
	}
	
    @Override
    public void onResult(int requestCode, HttpResult result) {
        try {
    		JSONObject root = new JSONObject(result.body);
    		if (root.has("error") && root.getInt("error") > 0) {
    			Toast.makeText(this.context, 
    					"Fail to update Twitter ID [" + this.twitterId + "]: " + root.getString("message"), 
    					Toast.LENGTH_LONG).show();
    		}
    	} catch (JSONException e) {
    		// A body that is not valid JSON, or an error reply without a message, is toasted with
    		// the exception text.
    		e.printStackTrace();
    		Toast.makeText(this.context, 
    				e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
    	}
    }
}
