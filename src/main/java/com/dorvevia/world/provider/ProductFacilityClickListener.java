/*
 * Shows a dialog built from facility_classes_array. FacilityTypeDialogListener receives the picked
 * entry and opens FacilityActivity using this listener's activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class ProductFacilityClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductFacilityClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showArrayDialog(this.activity, this.activity.getString(R.string.select_facility_type), R.array.facility_classes_array, new FacilityTypeDialogListener(this));
    }
}
