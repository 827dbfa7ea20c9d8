/*
 * Stores the chosen pay period index and shows that period's base fare with the rtoPercent
 * surcharge added.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class SurchargeSelectionListener implements AdapterView.OnItemSelectedListener {
	final AccommodationActivity activity;
	SurchargeSelectionListener(AccommodationActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		AccommodationActivity.assetData.rtoPayPeriod=position;
		// The spinner position indexes getBaseFares directly, so the item order must match that
		// array.
		double fare=AccommodationActivity.assetData.getBaseFares()[AccommodationActivity.assetData.rtoPayPeriod];
		// A fare of 1000 with rtoPercent 5 gives 1000 * 1.05 = 1050.
		double fareWithSurchage=fare*(1.+AccommodationActivity.assetData.rtoPercent/100.);
		activity.rtoPeriodFareText.setText(AppUtils.formatMoney(fareWithSurchage));
	}

	@Override public void onNothingSelected(AdapterView<?> parent) {}
}
