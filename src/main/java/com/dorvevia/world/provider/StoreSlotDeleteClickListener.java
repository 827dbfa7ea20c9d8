/*
 * Guards slot deletion. If there is no saved slot (slotId is 0), it shows a toast. Otherwise it
 * asks the activity for a confirm dialog titled "Delete slot" that names the slot class and
 * number, for example "Delete slot [Large 3]."
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class StoreSlotDeleteClickListener implements View.OnClickListener {
    final StoreSlotActivity activity;

    StoreSlotDeleteClickListener (StoreSlotActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if(StoreSlotActivity.currentSlot.slotId == 0) {
            activity.showToast(R.string.no_store_slot);
        } else {
            String text = "Delete slot [" + StoreSlotActivity.currentSlot.slotClassName + " " + StoreSlotActivity.currentSlot.slotNo + "].\nAre you sure?";
            activity.showChoiceDialog("Delete slot",text);
        }
    }
}
