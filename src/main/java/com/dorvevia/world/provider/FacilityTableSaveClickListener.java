/*
 * Forwards each click on the bound view to FacilityTableActivity.saveTableSlot and holds no state
 * beyond the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class FacilityTableSaveClickListener implements View.OnClickListener {
	final FacilityTableActivity tableActivity;
	
	FacilityTableSaveClickListener(FacilityTableActivity activity) {
		tableActivity = activity;
	}

	@Override
	public void onClick(View v) {
		tableActivity.saveTableSlot();
	}
}
