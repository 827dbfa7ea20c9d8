/*
 * Reports photo upload progress and closes the activity with RESULT_OK on a 200 reply, reaching
 * the activity through the owning save callback.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class VehiclePhotoUploadCallback extends ApiCallback {
	final VehicleSaveCallback owner;

	VehiclePhotoUploadCallback(VehicleSaveCallback owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onZoomChanged(float zoom) {
		// The progress fraction is scaled by 100 and truncated, so 0.456 shows as 45%.
		String status = "Uploading photo... "
				+ ((int) (100 * zoom)) + "%";
		owner.activity.statusText.setText(status);
	}

	@Override
	public void onResult(int id, HttpResult result) {
		boolean success = result.statusCode == 200;
		if (success) {
			owner.activity.statusText.setText("");
			owner.activity.setResult(Activity.RESULT_OK);
			owner.activity.finish();
		} else {
			owner.activity.statusText.setText("Server response error " + result.statusCode
					+ ": " + result.body);
		}
	}
}
