/*
 * Shows the vehicle type dialog, whose picked entry goes to VehicleTypeDialogListener to open
 * VehicleActivity.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;

class ProductVehicleClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductVehicleClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While AppUtils.defaultConfig is null, the tap does nothing at all and no dialog appears.
        if (AppUtils.defaultConfig != null) {
            AppUtils.showArrayDialog(this.activity, this.activity.getString(R.string.select_vehicle_type), R.array.vehicle_classes_array, new VehicleTypeDialogListener(this));
        }
    }
}
