/*
 * Selection listener for the place spinner. It uses routeDrawn as a one-shot flag to skip the
 * first callback. Later selections set transType from the position, update the fare for stops with
 * id 0, and reload the vehicles.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.AdapterView;

class PlaceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ScheduledStopActivity activity;

    PlaceSpinnerListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View arg1,
            int index, long arg3) {
        if (!activity.routeDrawn) {
            // This is called when the activity starts
            activity.routeDrawn = true;
        } else {
            // Adjust the transportation type for a new place
            index--;

            // Position 0 becomes -1 after the decrement; the clamp also turns any negative
            // position into -1.
            if (index < 0) {
                index = -1;
            }

            ScheduledStopActivity.visitStop.transType = index;

            // Only a stop with id 0 takes its fare from the place index; stops that have an id
            // keep their fare.
            if (ScheduledStopActivity.visitStop.stopId == 0) {
                activity.updateFareFromPlace(index);
            }

          activity.fetchVehicles();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
