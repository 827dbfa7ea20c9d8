/*
 * Handles the server's reply to a property delete. A non-200 status or a JSON error of 1 shows the
 * message as status; anything else closes the property screen with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class PropertyDeleteResponseHandler extends ApiCallback{
	final PropertyDeleteDialogCallback parent;
	
	PropertyDeleteResponseHandler(PropertyDeleteDialogCallback _parent, Context _context){
		super(_context);
		parent = _parent;
	}
	@Override
	public void onResult(int processID, HttpResult result) {
		if (result.statusCode != 200){
			parent.activity.setStatus(result.body);
		} else {
			// JSON response
			try {
				JSONObject json = new JSONObject(result.body);
				// Only an error value of exactly 1 counts as failure; other values, or a missing
				// error key, are treated as success.
				if (json.has("error") && (json.getInt("error") == 1)){
					parent.activity.setStatus(json.getString("message"));
				} else {
					parent.activity.setResult(Activity.RESULT_OK);
					parent.activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				parent.activity.setStatus(e.toString()+": "+e.getMessage());
			}
		}
	}
}
