/*
 * Disables the tapped view, then calls ListingShareUtils.loadToursDirect, and
 * ServiceEnableCallback re-enables the view when the load completes.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.ListingShareUtils;

class ProductServiceEnableClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductServiceEnableClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        ListingShareUtils.loadToursDirect(this.activity, new ServiceEnableCallback(this, v));
    }
}
