/*
 * Disables the tapped view, then starts ListingShareUtils.loadServices, and
 * ProductSyncEnableCallback turns the view back on once that load completes.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.ListingShareUtils;

class ProductSyncEnableClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductSyncEnableClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        ListingShareUtils.loadServices(this.activity, new ProductSyncEnableCallback(this, v));
    }
}
