/*
 * Forwards each click on the bound view to FacilityTableActivity.openTableTypeEditor. The listener
 * keeps no state beyond the activity reference.
 */
package com.dorvevia.world.provider;

import android.view.View;

class FacilityTableCancelClickListener implements View.OnClickListener {
	final FacilityTableActivity tableActivity;
	
	FacilityTableCancelClickListener(FacilityTableActivity activity) {
		tableActivity = activity;
	}

	@Override
	public void onClick(View v) {
		tableActivity.openTableTypeEditor();
	}
}
