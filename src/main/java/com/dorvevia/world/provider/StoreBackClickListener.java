/*
 * On click, calls openItemEditor on StoreActivity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreBackClickListener implements android.view.View.OnClickListener{
    final StoreActivity activity;
    StoreBackClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openItemEditor();
    }
}
