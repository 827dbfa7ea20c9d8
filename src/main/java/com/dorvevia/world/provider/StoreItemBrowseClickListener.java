/*
 * Click handler that opens the activity's prepare time dialog and reads nothing from the clicked
 * view.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreItemBrowseClickListener implements View.OnClickListener {
    final StoreItemActivity activity;

    StoreItemBrowseClickListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showPrepareTimeDialog();
    }
}
