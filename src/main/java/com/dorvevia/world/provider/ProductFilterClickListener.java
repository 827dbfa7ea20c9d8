/*
 * Sends a click on the attached view to ProductsActivity.openToursMap.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductFilterClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductFilterClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openToursMap();
    }
}
