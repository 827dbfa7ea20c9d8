/*
 * Toggles the activity's forRentTable from a checkable control: checked shows it, and unchecked
 * sets it GONE so it takes no layout space.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class CheckedVisibilityListener extends Object implements CompoundButton.OnCheckedChangeListener {
	final AccommodationActivity activity;
	CheckedVisibilityListener(AccommodationActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.forRentTable.setVisibility(isChecked?View.VISIBLE:View.GONE);
	}
}
