/*
 * Click handler that asks the StoreItemClassActivity to save its item class, whatever view was
 * clicked.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreItemClassBrowseClickListener implements View.OnClickListener {
    final StoreItemClassActivity activity;

    StoreItemClassBrowseClickListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.saveItemClass();
    }
}
