/*
 * Click handler that calls StoreItemActivity.saveItem, whatever view was clicked, and keeps no
 * state of its own.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreItemEditClickListener implements View.OnClickListener {
    final StoreItemActivity activity;

    StoreItemEditClickListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveItem();
    }
}
