/*
 * Reports failures of a Skype ID update or clear. A non-200 status shows the raw body. A 200 reply
 * is parsed as JSON, and its message is shown when error equals 1. When clearing, a fixed text
 * without the ID is shown instead.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class SkypeIdUpdateHandler extends ApiCallback {
	
	private final String skypeId;
	private final boolean clearing;
	
	SkypeIdUpdateHandler(Context context, boolean clearing, String skypeId) {
		super(context);
		
		this.clearing = clearing;
		this.skypeId = skypeId;
	}
	
    @Override
    public void onResult(int requestCode, HttpResult result) {
    	try {
    		// Checking the status first means an error page that is not JSON is reported as a
    		// failure instead of reaching the parse exception below.
    		if (result.statusCode != 200) {
    			String msg = this.clearing ? "Fail to clear Skype ID" : 
	    			"Fail to update Skype ID [" + this.skypeId + "]: " + result.body;
    			
	    			Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    		}
    		else {
	    		JSONObject root = new JSONObject(result.body);
	    		if (root.has("error") && root.getInt("error") == 1) {
	    			String msg = this.clearing ? "Fail to clear Skype ID" : 
	    				"Fail to update Skype ID [" + this.skypeId + "]: " + root.getString("message");
	    			
	    			Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
	    		}
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    		Toast.makeText(this.context, 
    				e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
    	}
    }
}
