/*
 * Guards the delete action. A slot whose slotId is 0 has nothing to delete and only gets a toast;
 * otherwise a confirmation naming the table is shown.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class FacilityTableDeleteClickListener implements View.OnClickListener {
	final FacilityTableActivity tableActivity;
	
	FacilityTableDeleteClickListener(FacilityTableActivity activity) {
		tableActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (FacilityTableActivity.currentSlot.slotId == 0)
			tableActivity.showToast(R.string.no_facility_table);
		else {
			// For example, class name VIP with slotNo 3 gives "Delete table [VIP 3]." followed by
			// the question on a new line.
			String msg = "Delete table [" + FacilityTableActivity.currentSlot.slotClassName + ' '
					+ FacilityTableActivity.currentSlot.slotNo + "].\nAre you sure?";
			tableActivity.showMessage("Delete table", msg);
		}
	}
}
