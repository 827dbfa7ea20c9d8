/*
 * Receives one photo download for a TourActivity. Progress callbacks write a percentage to the
 * activity's status line, and the finished result puts the downloaded file into the given
 * PhotoSlot and refreshes its thumbnail. Each instance is bound to one slot and one PhotoKey.
 */
package com.dorvevia.world.provider.tour;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.model.PhotoKey;

import java.io.File;

class PhotoDownloadHandler extends ApiCallback {
	final TourActivity tourActivity;
	private final PhotoSlot photoHolder;
	private final PhotoKey photo;
	
	PhotoDownloadHandler(TourActivity activity, Context context,
			PhotoSlot holder, PhotoKey key) {
		super(context);
		tourActivity = activity;
		photoHolder = holder;
		photo = key;
	}
	
	@Override
	public void onZoomChanged(float value) {
		// The fraction is scaled and truncated, so a value of 0.376 shows as 37%.
		int percent = (int) (value * 100);
		tourActivity.statusTextView.setText("Getting photo "
				+ photo.index + "... " + percent + "%");
	}
	
	@Override
	public void onResult(int requestCode, HttpResult result) {
		File image = result.file;
		
		// A missing file means the download failed, and the response body is shown as the status
		// instead.
		if (image == null) {
			tourActivity.statusTextView.setText(result.body);
		} else {
			// Errors from building the thumbnail are caught and shown in the status line rather
			// than thrown.
			try {
				photoHolder.file = image;
				photoHolder.updateThumbnail(false, 192);
				tourActivity.statusTextView.setText("");
			} catch (Exception e) {
				e.printStackTrace();
				tourActivity.statusTextView.setText(e.toString()
						+ ": " + e.getMessage());
			}
		}
	}
}
