/*
 * Click handler that opens the StoreItemClassActivity's prepare time dialog, whatever view was
 * clicked; no item state is read or changed here.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreItemClassSaveClickListener implements View.OnClickListener {
    final StoreItemClassActivity activity;

    StoreItemClassSaveClickListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showPrepareTimeDialog();
    }
}
