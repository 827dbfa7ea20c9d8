/*
 * Reacts to a product class choice. It stores the index, shows only the inputs for that class, and
 * resizes the map. It refreshes the location marker when class 4 is left or entered, moves focus,
 * and shows a hint for class 8.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ProductClassSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	ProductClassSpinnerListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int index, long position) {
		final String productClassKey = activity.getString(R.string.preferences_consumer_productClass);
		// The previous value must be read before it is overwritten. Its default of 4 makes a first
		// selection count as leaving class 4.
		final int prevIndex = activity.preferences.getInt(productClassKey, 4);
		final SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt(productClassKey, index);
		editor.commit();
		
		// show only the inputs belonging to the selected product class
		activity.goodsClassSpinner.setVisibility(
				index == 1 ? View.VISIBLE : View.GONE);
		activity.goodsItemsAutoText.setVisibility(
				index == 1 ? View.VISIBLE : View.GONE);
		activity.vehicleTypeSpinner.setVisibility(
				index == 4 ? View.VISIBLE : View.GONE);
		activity.destTableRow.setVisibility(
				index == 4 ? View.VISIBLE : View.GONE);
		activity.accommoClassSpinner.setVisibility(
				index == 2 ? View.VISIBLE : View.GONE);
		activity.facilityClassSpinner.setVisibility(
				index == 3 ? View.VISIBLE : View.GONE);
		activity.toursClassSpinner.setVisibility(
				index == 5 ? View.VISIBLE : View.GONE);
		activity.servicesClassSpinner.setVisibility(
				index == 6 ? View.VISIBLE : View.GONE);
		activity.servicesAutoText.setVisibility(
				index == 6 ? View.VISIBLE : View.GONE);
		activity.trendClassSpinner.setVisibility(
				index == 7 ? View.VISIBLE : View.GONE);
		activity.otherEditText.setVisibility(
				index == 8 ? View.VISIBLE : View.GONE);
		
		// An index of 0 or one above 8 has by now hidden every class-specific input.
		activity.refreshMapSize();
		
		// For example, switching from 4 to 1 shows the goods spinner and text, hides vehicle type
		// and destination, and updates the marker. Switching from 1 to 2 skips the marker update.
		if (prevIndex == 4 || index == 4)
			activity.updateLocationMarker(true);
		
		activity.focusRelevantField();
		
		if (index == 8) {
			activity.showToastResource(R.string.enter_business_to_look_up);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
