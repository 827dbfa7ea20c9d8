/*
 * Click handler that forwards each click to the activity's save method and keeps no state besides
 * the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreSlotTypeSaveClickListener implements View.OnClickListener {
    final StoreSlotTypeActivity activity;

    StoreSlotTypeSaveClickListener(StoreSlotTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.save();
    }
}
