/*
 * Sends a click on the attached view to ProductsActivity.openVehiclesMap.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductSaveClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductSaveClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openVehiclesMap();
    }
}
