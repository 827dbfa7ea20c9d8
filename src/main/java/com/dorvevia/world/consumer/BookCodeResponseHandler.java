/*
 * Handles the server's reply to a booking-code request for BookCodeActivity. Failures become
 * toasts. On success it disables the check-in button and sets the statically shared order to offer
 * status 3.
 */
package com.dorvevia.world.consumer;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class BookCodeResponseHandler extends ApiCallback {
	final BookCodeActivity activity;
	
	BookCodeResponseHandler(BookCodeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult result) {
    	String text = result.body;
    	// Any non-200 status shows the raw response body as the toast, without parsing it as JSON.
    	if (result.statusCode != 200) {
    		activity.showToast(text);
    	} else if(text == null || text.trim().length() == 0) {
    		activity.showToast(activity.getResources().getString(R.string.check_network_connection));
    	} else {
            try {
            	JSONObject json = new JSONObject(new JSONTokener(result.body));
            	// The error field counts only when it is above zero, so error 0 or no error field
            	// both take the success branch.
            	if(json.has("error") && json.getInt("error") > 0) {
        			String errorText = json.getString("message");
        			activity.showToast(errorText);
        		} else {
        			activity.checkInButton.setEnabled(false);
        			BookCodeActivity.order.offerStatus = 3;
        		}
            } catch (JSONException ex) {
            	ex.printStackTrace();
            	activity.showToast(ex.getMessage());
            }
    	}
	}
}
