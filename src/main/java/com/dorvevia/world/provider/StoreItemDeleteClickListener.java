/*
 * Guards deletion of the shared assetItem: an item with no server id gets a toast, and any other
 * item gets a confirmation dialog.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class StoreItemDeleteClickListener implements View.OnClickListener {
    final StoreItemActivity activity;

    StoreItemDeleteClickListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StoreItemActivity.assetItem.itemId == 0) {
            activity.showResourceToast(R.string.no_store_item);
        } else {
            // The message names the item by the class text from describeClass, using the session's
            // productClass and serviceIdx, followed by its itemName.
            String text = "Delete item [" + StoreItemActivity.assetItem.describeClass(StoreItemActivity.assetSession.productClass, StoreItemActivity.assetSession.serviceIdx) + " " + StoreItemActivity.assetItem.itemName + "].\nAre you sure?";
            activity.showDialog("Delete item", text);
        }
    }
}
