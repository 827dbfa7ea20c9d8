/*
 * Handles taps on the location screen's confirm control. While the address is marked changed, it
 * flags a pending selection and asks the activity to resolve the text. Otherwise it returns the
 * selected coordinates and trimmed address as RESULT_OK and finishes the activity.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LocationClickListener implements View.OnClickListener {

	LocationClickListener(GetLocationActivity activity) {
		this.activity = activity;
	}

	final GetLocationActivity activity;

    @Override
    public void onClick(View v) {
    	if (activity.addressChanged) {
    		activity.selectPending = true;
            if (activity.addressChanged) {
            	activity.onTextConfirmed();
            }
    	}
    	else {
	    	Intent intent = new Intent();
	    	intent.putExtra("latitude", GetLocationActivity.selectedLatLng.latitude);
	    	intent.putExtra("longitude", GetLocationActivity.selectedLatLng.longitude);
			GetLocationActivity.selectedAddress = AppUtils.getTrimmedText(activity.addressEditText);
			intent.putExtra("address", GetLocationActivity.selectedAddress);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
    	}
    }
}
