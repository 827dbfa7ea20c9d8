/*
 * Forwards each click on the bound view to FacilityActivity.openTables and holds no state of its
 * own.
 */
package com.dorvevia.world.provider;

import android.view.View;

class FacilityClickListener implements View.OnClickListener {
	final FacilityActivity facilityActivity;
	
	FacilityClickListener(FacilityActivity activity) {
		facilityActivity = activity;
	}

	@Override
	public void onClick(View v) {
		facilityActivity.openTables();
	}
}
