/*
 * Tracks a photo upload started from TourResponseHandler and shows its progress as a percentage on
 * the owning TourActivity. An HTTP 200 result marks the activity RESULT_OK and finishes it. Any
 * other status is shown with its code and body, and requestCode is not consulted.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import java.net.HttpURLConnection;

class PhotoUploadHandler extends ApiCallback {
	final TourResponseHandler parent;
	
	PhotoUploadHandler(TourResponseHandler ui, Context ctx) {
		super(ctx);
		parent = ui;
		
	}
	
	@Override
	public void onZoomChanged(float value) {
		int percent = (int) (value * 100);
		parent.tourActivity.showStatus("Uploading photo... " + percent + "%");
	}

	@Override
	public void onResult(int requestCode, HttpResult result) {
		boolean success = result.statusCode == HttpURLConnection.HTTP_OK;
		
		if (success) {
			
			parent.tourActivity.setResult(Activity.RESULT_OK);
			parent.tourActivity.finish();
		} else
			parent.tourActivity.showStatus("Server response error " + result.statusCode + ": " + result.body);
	}
}
