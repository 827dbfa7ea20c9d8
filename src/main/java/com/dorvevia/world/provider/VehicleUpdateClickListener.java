/*
 * Click handler that forwards each click to the activity's updateVehicle and keeps no state
 * besides the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class VehicleUpdateClickListener implements View.OnClickListener {
    final VehicleActivity activity;

    VehicleUpdateClickListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.updateVehicle(); }
}
