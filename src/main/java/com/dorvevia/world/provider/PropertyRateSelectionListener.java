/*
 * Stores the selected position as the property's rtoPayPeriod and shows that period's base fare
 * raised by rtoPercent.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class PropertyRateSelectionListener implements AdapterView.OnItemSelectedListener{
	final PropertyActivity activity;

	PropertyRateSelectionListener (PropertyActivity _activity){
		activity = _activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long row) {
		PropertyActivity.propertyData.rtoPayPeriod = position;
		// Update fare display
		double baseFare = PropertyActivity.propertyData.getBaseFares()[PropertyActivity.propertyData.rtoPayPeriod];
		// Dividing by 100.0 keeps the percent in floating point, so a base fare of 200 with
		// rtoPercent 5 shows 210.
		double periodFare = baseFare*(1+PropertyActivity.propertyData.rtoPercent/100.0);
		activity.rtoPeriodFareView.setText(AppUtils.formatMoney(periodFare));
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
	}
}
