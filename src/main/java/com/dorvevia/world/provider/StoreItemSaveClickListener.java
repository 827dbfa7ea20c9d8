/*
 * Click handler that asks the StoreItemActivity to open the item class editor, whatever view was
 * clicked.
 */
package com.dorvevia.world.provider;

import android.view.View;

class StoreItemSaveClickListener implements View.OnClickListener {
    final StoreItemActivity activity;

    StoreItemSaveClickListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openItemClassEditor();
    }
}
