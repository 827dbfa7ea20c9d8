/*
 * Reports the server's answer to a scanned book code as a toast. It chooses among an HTTP error,
 * an empty reply, a JSON error, a server message or a plain check-in confirmation.
 */
package com.dorvevia.world.provider;

import android.content.Context;
import android.content.res.Resources;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ScanResponseHandler extends ApiCallback{
	final ScanActivity activity;
	private final String code;

	ScanResponseHandler(ScanActivity _activity, Context _context, String _code){
		super(_context);
		activity = _activity;
		code = _code;
	}
	
	@Override
	public void onResult(int processID, HttpResult result) {
		String postResponse = result.body;
		if (result.statusCode != 200){
			activity.showToast(postResponse);
		} else if (postResponse == null || postResponse.trim().length()==0){
			Resources resources = activity.getResources();
			activity.showToast(resources.getString(R.string.check_network_connection));
		} else {
			// Got something
			try {
				JSONTokener jsonTokener = new JSONTokener(result.body);
				JSONObject json = new JSONObject(jsonTokener);
				if (json.has("error") && json.getInt("error") > 0){
					// Error message
					String errorMessage = json.getString("message");
					activity.showToast(errorMessage);
				} else if (json.has("message")) {
					// Other message
					String mealMessage = json.getString("message");						
					mealMessage = "Book code ["+code+"]: "+mealMessage;
					activity.showToast(mealMessage);
				} else {
					// Normal booking
					String checkinMessage = "Guest book code ["+code+"] checked in!";					
					activity.showToast(checkinMessage);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				String errorMessage = e.getMessage();
				activity.showToast(errorMessage);
			}
		}
	}
}
