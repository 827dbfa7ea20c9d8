/*
 * Applies a category choice to the shared assetItem and shows or hides the goods name field,
 * filling it from the names the activity loads.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class StoreItemSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final StoreItemActivity activity;

    StoreItemSpinnerSelectListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        boolean modified = StoreItemActivity.assetItem.itemClass != position;

        if (modified) {
            StoreItemActivity.assetItem.itemClass = position;
        }

        // Only positions below AppUtils.goodsCategories.size() show the name field: with 4
        // categories, positions 0 to 3 show it and position 4 hides it.
        boolean isItemSelection = position < AppUtils.goodsCategories.size();

        activity.goodsItemsAutoText.setVisibility(isItemSelection ? View.VISIBLE : View.GONE);

        if (isItemSelection)
        {
            activity.loadItemClasses(position);
            // A new category starts at the first name, while the same category restores itemIndex;
            // the text is skipped if the index is past the list end.
            int index = modified ? 0 : StoreItemActivity.assetItem.itemIndex;
            if (index < activity.itemNames.size())
            {
                activity.goodsItemsAutoText.setText(activity.itemNames.get(index));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
