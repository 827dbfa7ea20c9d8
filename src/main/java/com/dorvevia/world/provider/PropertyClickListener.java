/*
 * Opens PropertyActivity with a new Property that holds only the current server user id, and no
 * type dialog comes first.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Property;

class PropertyClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    PropertyClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PropertyActivity.start(this.activity, new Property(AppUtils.serverConfig.userId));
    }
}
