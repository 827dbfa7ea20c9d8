/*
 * Receives one downloaded vehicle photo, hands the file to its photo slot to rebuild the
 * thumbnail, and reports progress and errors in the activity's status text.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.model.PhotoKey;

import java.io.File;

class VehiclePhotoDownloadCallback extends ApiCallback {
	private final PhotoSlot photoWriter;
	private final PhotoKey photo;
	final VehicleActivity activity;

	VehiclePhotoDownloadCallback(VehicleActivity activity, Context context, PhotoSlot photoWriter,
			PhotoKey photo) {
		super(context);
		this.activity = activity;
		this.photoWriter = photoWriter;
		this.photo = photo;
	}

	@Override
	public void onZoomChanged(float zoom) {
		// The progress fraction is scaled by 100 and truncated, so 0.456 shows as 45% next to the
		// photo's index.
		String status = "Getting photo " + photo.index + "... "
				+ ((int) (100 * zoom)) + "%";
		activity.statusText.setText(status);
	}

	@Override
	public void onResult(int id, HttpResult result) {
		File file = result.file;
		// Without a file the response body is shown as the status instead.
		if (file == null)
			activity.statusText.setText(result.body);
		else {
			try {
				// The file must be set on the slot before updateThumbnail, which works from the
				// slot's file.
				photoWriter.file = file;
				photoWriter.updateThumbnail(false, 192);
				activity.statusText.setText("");
			} catch (Exception e) {
				e.printStackTrace();
				activity.statusText.setText(
						e.toString() + ": " + e.getMessage());
			}
		}
	}
}
