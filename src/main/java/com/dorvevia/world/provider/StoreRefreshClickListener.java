/*
 * On click, calls StoreActivity.saveStore and does nothing else.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreRefreshClickListener implements View.OnClickListener {
    final StoreActivity activity;
    StoreRefreshClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveStore();
    }
}
