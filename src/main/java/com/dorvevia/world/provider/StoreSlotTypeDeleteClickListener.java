/*
 * Guards slot-type deletion. If no slot type is saved (slotClassId is 0), it shows a toast.
 * Otherwise it asks the activity for a confirm dialog titled "Delete slot type" that names the
 * slot class, for example "Delete slot type [Large]."
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class StoreSlotTypeDeleteClickListener implements View.OnClickListener {
    final StoreSlotTypeActivity activity;

    StoreSlotTypeDeleteClickListener(StoreSlotTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(StoreSlotTypeActivity.currentSlotType.slotClassId == 0) {
            activity.showToast(R.string.no_slot_type);
        } else {
            String text = "Delete slot type [" + StoreSlotTypeActivity.currentSlotType.slotClassName + "].\nAre you sure?";
            activity.showChoiceDialog("Delete slot type",text);
        }
    }
}
