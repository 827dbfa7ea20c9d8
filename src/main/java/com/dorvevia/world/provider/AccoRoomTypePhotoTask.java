/*
 * Receives one photo download for the room-type screen. Progress callbacks show a percentage in
 * the activity's status view, and the final result either shows the server's body text or stores
 * the downloaded file in the given photo slot and refreshes its thumbnail.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.model.PhotoKey;

import java.io.File;

class AccoRoomTypePhotoTask extends ApiCallback{
	final AccoRoomTypeActivity activity;
	private final PhotoSlot photo;
	private final PhotoKey product;
	AccoRoomTypePhotoTask(AccoRoomTypeActivity _activity, Context _context, PhotoSlot _photo, PhotoKey _product){
		super(_context);
		activity = _activity;
		photo = _photo;
		product = _product;
	}
	
	@Override
	public void onZoomChanged(float fPercentZoom) {
 		// The fraction is scaled and then truncated by the int cast, so 0.456 shows as 45%.
 		int nPercent = (int)(100*fPercentZoom);
		activity.statusView.setText("Getting photo "+product.index+"... "+nPercent+"%");			
	}

	@Override
	public void onResult(int processID, HttpResult result) {
		File photoFile = result.file;
		if(photoFile == null){
			activity.statusView.setText(result.body);
		} else {
			try {
				photo.file = photoFile;
				photo.updateThumbnail(false, 192);
				activity.statusView.setText("");
			} catch (Exception e) {
				e.printStackTrace();
				activity.statusView.setText(e.toString()+": "+e.getMessage());
			}
		}
	}
}
