/*
 * Shows or hides the details panel and the extra panel when an option checkbox changes.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class VehicleOptionCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final VehicleActivity activity;

	VehicleOptionCheckListener(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		activity.detailsPanel.setVisibility(checked ? View.VISIBLE
				: View.GONE);
		// The extra panel stays visible while extraCheck is checked, even after this option is
		// unchecked.
		activity.extraPanel
				.setVisibility(checked || activity.extraCheck.isChecked() ? View.VISIBLE
						: View.GONE);
	}

}
