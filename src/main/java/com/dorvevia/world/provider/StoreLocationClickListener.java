/*
 * On click, opens GetLocationActivity from StoreActivity, passing the store's latitude and
 * longitude as a LatLng along with its address.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.GetLocationActivity;
import com.google.android.gms.maps.model.LatLng;

class StoreLocationClickListener implements View.OnClickListener {
    final StoreActivity activity;
    StoreLocationClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // start activity
        GetLocationActivity.start(activity, new LatLng(StoreActivity.store.latitude, StoreActivity.store.longitude),
                StoreActivity.store.address);
    }
}
