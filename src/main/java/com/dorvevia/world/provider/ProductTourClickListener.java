/*
 * Shows a dialog built from tour_classes_array. TourTypeDialogListener takes the picked entry and
 * starts TourActivity using this listener's activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class ProductTourClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductTourClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showArrayDialog(this.activity, this.activity.getString(R.string.select_tour_type), R.array.tour_classes_array, new TourTypeDialogListener(this));
    }
}
