/*
 * Handles the server's reply to a property save. On success it uploads the photo slots under the
 * saved property's ID, with an upload handler that closes the screen.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.Property;

import org.json.JSONException;
import org.json.JSONObject;

class PropertySaveResponseHandler extends ApiCallback{
	final PropertyActivity activity;
	PropertySaveResponseHandler (PropertyActivity _activity, Context _context){
		super(_context);
		activity = _activity;
	}
	@Override
	public void onResult(int processID, HttpResult result) {
		if (result.statusCode != 200){
			activity.setStatus(result.body);
		} else {
			// JSON response
			try {
				JSONObject json = new JSONObject(result.body);
				// Any positive error value is a failure and is shown as status; a zero value or a
				// missing key means success.
				if (json.has("error") && json.getInt("error") > 0){
					activity.setStatus(json.getString("message"));
				} else {
					// Will we be getting a new property ID from the server?
					if (PropertyActivity.propertyData.assetId == 0)
						PropertyActivity.propertyData = new Property(json);
					
					// Upload the photos
					ApiCallback uploadHandler = new PropertyPhotoUploadHandler(this, context);
  				    ListingShareUtils.assets.loadSlotsInBackground(activity, uploadHandler, PropertyActivity.propertyData.assetId, activity.photoManager);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.setStatus(e.toString()+": "+e.getMessage());
			}
		}		
	}
}
