/*
 * Shows the activity's forRentLayout while the bound checkbox is checked, and sets it to GONE
 * rather than INVISIBLE when unchecked, so it takes no space.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class FacilityVisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
	final FacilityActivity facilityActivity;
	
	FacilityVisibilityToggleListener(FacilityActivity activity) {
		facilityActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		facilityActivity.forRentLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
