/*
 * Sends a click on the attached view to ProductsActivity.openServicesMap.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductSearchClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductSearchClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openServicesMap();
    }
}
