/*
 * Opens a dialog listing accommodation_classes_array. The chosen entry goes to
 * AccommodationTypeDialogListener, which reaches the activity through this listener's activity
 * field.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class ProductAccommodationClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductAccommodationClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showArrayDialog(this.activity, this.activity.getString(R.string.select_accommodation_type), R.array.accommodation_classes_array, new AccommodationTypeDialogListener(this));
    }
}
