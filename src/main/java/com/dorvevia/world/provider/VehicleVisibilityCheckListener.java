/*
 * Shows the optional section only while the checkbox is checked, and hides it with GONE otherwise.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class VehicleVisibilityCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final VehicleActivity activity;

	VehicleVisibilityCheckListener(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		activity.optionalSection.setVisibility(checked ? View.VISIBLE
				: View.GONE);
	}
}
