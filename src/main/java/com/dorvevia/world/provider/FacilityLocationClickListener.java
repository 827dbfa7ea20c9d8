/*
 * On click, opens GetLocationActivity from FacilityActivity, passing the pending facility's stored
 * latitude, longitude and address as its starting values.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.GetLocationActivity;
import com.google.android.gms.maps.model.LatLng;

class FacilityLocationClickListener implements View.OnClickListener {
	final FacilityActivity facilityActivity;
	
	FacilityLocationClickListener(FacilityActivity activity) {
		facilityActivity = activity;
	}

	@Override
	public void onClick(View v) {
		GetLocationActivity.start(facilityActivity,
				new LatLng(FacilityActivity.pendingFacility.latitude, FacilityActivity.pendingFacility.longitude),
				FacilityActivity.pendingFacility.address);
	}
}
