/*
 * Handles the reply to a vehicle save; on success it starts the photo upload, whose callback then
 * closes the activity.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.Vehicle;

import org.json.JSONException;
import org.json.JSONObject;

class VehicleSaveCallback extends ApiCallback {
	final VehicleActivity activity;

	VehicleSaveCallback(VehicleActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(int id, HttpResult result) {
		// A non-200 status shows the raw body and keeps the activity open.
		if (result.statusCode != 200) {
			activity.setStatus(result.body);
		} else {
			try {
				JSONObject json = new JSONObject(result.body);
				// Any error value above 0 is reported with its message string.
				if (json.has("error") && json.getInt("error") > 0) {
					String message = json.getString("message");
					activity.setStatus(message);
				} else {
					// A vehicle with assetId 0 is replaced by one built from the reply, so the
					// upload below uses the id found in that reply.
					if (VehicleActivity.vehicle.assetId == 0)
						VehicleActivity.vehicle = new Vehicle(json);
					// Upload the vehicle's photos.
					VehiclePhotoUploadCallback callback = new VehiclePhotoUploadCallback(this,
							context);
					ListingShareUtils.assets.loadSlotsInBackground(activity, callback,
							VehicleActivity.vehicle.assetId, activity.requestType);
				}
			} catch (JSONException je) {
				je.printStackTrace();
				activity.setStatus(je.toString() + ": " + je.getMessage());
			}
		}
	}
}
