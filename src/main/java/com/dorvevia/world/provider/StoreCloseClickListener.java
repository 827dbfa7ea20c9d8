/*
 * On click, finishes StoreActivity without setting a result or saving.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreCloseClickListener implements View.OnClickListener {
    final StoreActivity activity;
    StoreCloseClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
