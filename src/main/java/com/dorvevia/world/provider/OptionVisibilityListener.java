/*
 * Shows the activity's forSaleTable while the control is checked, and sets it GONE when unchecked.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class OptionVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final AccommodationActivity activity;
	OptionVisibilityListener(AccommodationActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.forSaleTable.setVisibility(isChecked?View.VISIBLE:View.GONE);
	}
}
