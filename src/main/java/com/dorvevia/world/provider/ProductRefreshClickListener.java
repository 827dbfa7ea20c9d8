/*
 * Sends a click on the attached view to ProductsActivity.openAccommodationsMap.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductRefreshClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductRefreshClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openAccommodationsMap();
    }
}
