/*
 * Click handler that forwards each click to the activity's recalculate and keeps no state besides
 * the activity.
 */
package com.dorvevia.world.provider;

import android.view.View;

class VehicleRecalcClickListener implements View.OnClickListener {
    final VehicleActivity activity;

    VehicleRecalcClickListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.recalculate(); }
}
