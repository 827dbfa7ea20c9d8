/*
 * Closes the vehicle screen and reports RESULT_OK to the caller. It sends no request and saves
 * nothing itself.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.view.View;

class VehicleDoneClickListener implements View.OnClickListener {
    final VehicleActivity activity;

    VehicleDoneClickListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
