/*
 * Moves the shared currentSlot to the slot class chosen in the activity's spinner and refills the
 * form from that class.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.SlotClass;

class StoreSlotSpinnerListener implements AdapterView.OnItemSelectedListener {
    final StoreSlotActivity activity;

    StoreSlotSpinnerListener(StoreSlotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen class comes from the spinner's selected item rather than from position, and
        // that item must be a SlotClass or the cast throws.
        SlotClass slotType = (SlotClass)(activity.slotTypeSpinner.getSelectedItem());
        // Reselecting the slot's current class changes nothing, and the form is not refilled.
        if (StoreSlotActivity.currentSlot.slotClassId != slotType.slotClassId) {
            StoreSlotActivity.currentSlot.slotClassId = slotType.slotClassId;
            activity.fillSlotTypeForm(slotType);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
