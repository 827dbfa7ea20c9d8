/*
 * Click handler that forwards each click to the activity's saveSlot and keeps no state besides the
 * activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreSlotSaveClickListener implements View.OnClickListener {
    final StoreSlotActivity activity;

    StoreSlotSaveClickListener (StoreSlotActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.saveSlot(); }
}
