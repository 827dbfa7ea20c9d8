/*
 * Sends a click on the attached view to ProductsActivity.openFacilitiesMap.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductRefreshClickListener2 implements View.OnClickListener {
    final ProductsActivity activity;

    ProductRefreshClickListener2(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openFacilitiesMap();
    }
}
