/*
 * On click, calls openSlotEditor on StoreActivity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreAddClickListener implements android.view.View.OnClickListener {
    final StoreActivity activity;
    StoreAddClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSlotEditor();
    }
}
