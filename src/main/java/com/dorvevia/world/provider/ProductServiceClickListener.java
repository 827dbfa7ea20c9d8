/*
 * Opens ServiceActivity with a new TurnService for the current server user. No type dialog comes
 * first, and 0 is passed for both numeric arguments.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.TurnService;

class ProductServiceClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductServiceClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceActivity.start(this.activity, new TurnService(AppUtils.serverConfig.userId, 0, 0));
    }
}
