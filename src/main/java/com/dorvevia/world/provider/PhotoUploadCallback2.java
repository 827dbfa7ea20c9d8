/*
 * Reports a photo upload to the owner of the given FacilityLoadCallback. Progress updates become
 * percentage status text, and a 200 reply clears the status and closes that screen with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class PhotoUploadCallback2 extends ApiCallback {
	final FacilityLoadCallback uploader;

	PhotoUploadCallback2(FacilityLoadCallback loadCallback, Context context) {
		super(context);
		uploader = loadCallback;
	}

	@Override
	public void onZoomChanged(float progress) {
		// For example, progress 0.456 shows 45%, because the int cast truncates rather than
		// rounds.
		uploader.owner.setStatus("Uploading photo... " + (int)(progress * 100F) + '%');
	}

	@Override
	public void onResult(int requestCode, HttpResult ret) {
		if (ret.statusCode == 200) {
			uploader.owner.statusView.setText("");
			uploader.owner.setResult(Activity.RESULT_OK);
			uploader.owner.finish();
		} else {
			uploader.owner.setStatus("Server response error " + ret.statusCode + ": " + ret.body);
		}
	}
}
