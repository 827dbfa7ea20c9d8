/*
 * Keeps StoreItemActivity.assetItem's item class in step with the type spinner, repopulating the
 * class fields when the class changes.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.ItemType;

class StoreItemSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final StoreItemActivity activity;
    StoreItemSpinnerListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // The type is read from the spinner's selected item rather than from pos.
        ItemType type = (ItemType) activity.itemTypesSpinner.getSelectedItem();
        // Selecting the class already set, including a spinner firing with it, skips
        // populateItemClass.
        if (StoreItemActivity.assetItem.itemClassId != type.assetItemClassId) {
            StoreItemActivity.assetItem.itemClassId = type.assetItemClassId;
            activity.populateItemClass(type);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
