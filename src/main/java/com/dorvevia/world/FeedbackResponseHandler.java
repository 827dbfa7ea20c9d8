/*
 * Reports the result of a feedback send. A null body is treated as a network problem. A JSON body
 * whose error equals 1 has its message toasted. Other error values give no toast, and unparsable
 * bodies only print a stack trace.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResponseHandler extends ApiCallback {
	
	final EmailPromptCallback parent;
	FeedbackResponseHandler(EmailPromptCallback parent, Context context) {
		super(context);
		this.parent = parent;
	}
	
    @Override
    public void onResult(int requestCode, HttpResult result) {
    	String body = result.body;
    	if (body == null) {
    		Toast.makeText(context, "Check network connection", Toast.LENGTH_LONG).show();
    	}
    	else {
        	try {
        		JSONObject root = new JSONObject(body);
        		int error = root.getInt("error");
        		if (error == 1) {
	    			Toast.makeText(context, root.getString("message"), Toast.LENGTH_LONG).show();
        		}
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
    	}
    }
}
