/*
 * Stores the chosen spinner position as the pending facility's rtoPayPeriod, then shows that
 * period's base fare with the rtoPercent markup in rtoPeriodFareView.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class FacilitySpinnerListener implements AdapterView.OnItemSelectedListener {
	final FacilityActivity facilityActivity;
	
	FacilitySpinnerListener(FacilityActivity activity) {
		facilityActivity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		double amount;
		// The position is used directly as an index into getBaseFares, so it must lie within that
		// array.
		FacilityActivity.pendingFacility.rtoPayPeriod = position;
		// selected base rate with the markup percentage applied
		amount = FacilityActivity.pendingFacility.getBaseFares()[FacilityActivity.pendingFacility.rtoPayPeriod]
				* (1.0 + FacilityActivity.pendingFacility.rtoPercent / 100.0);
		// For example, a base fare of 1000 with rtoPercent 10 gives 1000 * 1.1 = 1100.
		facilityActivity.rtoPeriodFareView.setText(AppUtils.formatMoney(amount));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
