/*
 * Starts StoreActivity with a new Store built from AppUtils.serverConfig.userId and the value 1.
 * This lets a store be created from the vehicle screen.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Store;

class VehicleNewStoreClickListener implements View.OnClickListener {
    final VehicleActivity activity;

    VehicleNewStoreClickListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Store store = new Store(AppUtils.serverConfig.userId,1);
        StoreActivity.launch(activity, store);
    }
}
