/*
 * Tracks the photo upload that starts after a property save. Progress shows as a percentage
 * status, and a 200 result clears the status and closes the screen with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class PropertyPhotoUploadHandler extends ApiCallback{
	final PropertySaveResponseHandler parent;
	PropertyPhotoUploadHandler(PropertySaveResponseHandler _parent, Context _context){
		super(_context);
		parent = _parent;
	}
	
	@Override
	public void onZoomChanged(float fZoomPercent) {
 		int nPercent = (int)(100*fZoomPercent);
		parent.activity.setStatus("Uploading photo... "+nPercent+"%");			
	}

	@Override
	public void onResult(int processID, HttpResult result) {
		// The first 200 response finishes the activity; any other status shows the code and body
		// and leaves the screen open.
		boolean lastOne = (result.statusCode == 200);
		if (lastOne){
			// Clear status
			parent.activity.statusTextView.setText("");

			parent.activity.setResult(Activity.RESULT_OK);
			parent.activity.finish();	
		} else {
			parent.activity.setStatus("Server response error "+result.statusCode+": "+result.body);
		}
	}
}
