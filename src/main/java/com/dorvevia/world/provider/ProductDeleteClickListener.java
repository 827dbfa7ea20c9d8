/*
 * Sends a click on the attached view to ProductsActivity.openPropertiesMap.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ProductDeleteClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductDeleteClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openPropertiesMap();
    }
}
