/*
 * Disables the tapped view, then starts ListingShareUtils.loadTours, and PropertyEnableCallback
 * re-enables the view once that load completes.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.ListingShareUtils;

class ProductPropertyEnableClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductPropertyEnableClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        ListingShareUtils.loadTours(this.activity, new PropertyEnableCallback(this, v));
    }
}
