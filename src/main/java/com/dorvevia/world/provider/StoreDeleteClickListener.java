/*
 * Shows a confirmation dialog naming the current store through StoreActivity.showDialog.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreDeleteClickListener implements android.view.View.OnClickListener {
    final StoreActivity activity;
    StoreDeleteClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A store with asset id 0 gets no dialog at all.
        if (StoreActivity.store.assetId == 0)
            return;

        // The store enters the message through its toString.
        String alertMsg = "Delete store [" + StoreActivity.store + "].\n" +
                "Are you sure?";

        activity.showDialog("Delete store", alertMsg);
    }
}
