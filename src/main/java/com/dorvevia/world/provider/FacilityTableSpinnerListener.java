/*
 * Applies a table-type spinner choice to the static currentSlot, reading the selected SlotClass
 * object rather than using the position.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.SlotClass;

class FacilityTableSpinnerListener implements AdapterView.OnItemSelectedListener {
	final FacilityTableActivity tableActivity;
	
	FacilityTableSpinnerListener(FacilityTableActivity activity) {
		tableActivity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SlotClass tableType = (SlotClass)tableActivity.tableTypesSpinner.getSelectedItem();
		// Only a differing class id updates the slot and redraws it, so re-selecting the class
		// already set does nothing.
		if (FacilityTableActivity.currentSlot.slotClassId != tableType.slotClassId) {
			FacilityTableActivity.currentSlot.slotClassId = tableType.slotClassId;
			tableActivity.showTableType(tableType);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
