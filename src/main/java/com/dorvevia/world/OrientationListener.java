/*
 * Turns orientation events into a heading offset for LocService. Each known event reads the
 * current display rotation, maps it to 0, 90, 180 or 270 degrees, and passes the result to
 * setHeadingOffset. Unknown orientations are skipped. Any exception is only printed, so the sensor
 * callback keeps running.
 */
package com.dorvevia.world;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

class OrientationListener extends OrientationEventListener {
	
	final LocService service;
	OrientationListener(LocService service, Context context) {
		super(context);
		this.service = service;
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
	    try {
	        if (orientation == ORIENTATION_UNKNOWN) {
	        	return;
	        }
	
	        switch (this.service.display.getRotation()) {
	        case Surface.ROTATION_0:
	        	this.service.headingOffset = 0;
	            break;
	        case Surface.ROTATION_90:
	        	this.service.headingOffset = 90;
	            break;
	        case Surface.ROTATION_180:
	        	this.service.headingOffset = 180;
	            break;
	        case Surface.ROTATION_270:
	        	this.service.headingOffset = 270;
	            break;
	        }
	        
	        this.service.setHeadingOffset(this.service.headingOffset);
	    }
	    catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
}
