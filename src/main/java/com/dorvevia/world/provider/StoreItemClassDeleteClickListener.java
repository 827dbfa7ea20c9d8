/*
 * Guards deletion of the shared edited item class: a class with no server id gets a toast, and any
 * other class gets a confirmation dialog naming it.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class StoreItemClassDeleteClickListener implements View.OnClickListener {
    final StoreItemClassActivity activity;

    StoreItemClassDeleteClickListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An assetItemClassId of 0 marks a class never saved to the server, so there is nothing to
        // delete.
        if (StoreItemClassActivity.editedItemClass.assetItemClassId == 0) {
            activity.showResourceToast(R.string.no_store_item_type);
        } else {
            String text = "Delete store item type [" + StoreItemClassActivity.editedItemClass.getDescription() + " " + StoreItemClassActivity.editedItemClass.itemName + "].\nAre you sure?";
            activity.showDialog("Delete store item type", text);
        }
    }
}
