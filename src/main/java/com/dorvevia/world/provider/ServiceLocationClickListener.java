/*
 * On click, opens GetLocationActivity from ServiceActivity, passing the pending service's latitude
 * and longitude as a LatLng together with its stored address.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.GetLocationActivity;
import com.google.android.gms.maps.model.LatLng;

class ServiceLocationClickListener implements View.OnClickListener {
    final ServiceActivity activity;
    ServiceLocationClickListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // start activity
        GetLocationActivity.start(activity, new LatLng(ServiceActivity.pendingService.latitude, ServiceActivity.pendingService.longitude), ServiceActivity.pendingService.address);
    }
}
