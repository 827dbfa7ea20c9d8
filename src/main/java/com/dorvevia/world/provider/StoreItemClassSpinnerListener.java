/*
 * Applies a category choice to the shared editedItemClass and shows or hides the goods name field,
 * filling it from the activity's name list.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class StoreItemClassSpinnerListener implements AdapterView.OnItemSelectedListener {
    final StoreItemClassActivity activity;

    StoreItemClassSpinnerListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        boolean modified = StoreItemClassActivity.editedItemClass.itemClass != position;

        if (modified) {
            StoreItemClassActivity.editedItemClass.itemClass = position;
        }

        // Positions below the size of AppUtils.goodsCategories are goods categories; with 3
        // categories, position 3 hides the name field.
        boolean isItemSelection = position < AppUtils.goodsCategories.size();

        activity.goodsItemsAutoText.setVisibility(isItemSelection ? View.VISIBLE : View.GONE);

        if (isItemSelection)
        {
            activity.loadItemClassNames(position);
            // A changed category starts at the first name, while an unchanged one restores the
            // saved itemIndex; an index past the list end leaves the text as it is.
            int index = modified ? 0 : StoreItemClassActivity.editedItemClass.itemIndex;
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
