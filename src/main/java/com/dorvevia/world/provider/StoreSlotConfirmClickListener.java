/*
 * Click handler that forwards each click to the activity's openSlotType and keeps no state besides
 * the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreSlotConfirmClickListener implements View.OnClickListener {
    final StoreSlotActivity activity;

    StoreSlotConfirmClickListener (StoreSlotActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.openSlotType(); }
}
