/*
 * Click handler that checks and saves the current scheduled stop. It needs a place in the spinner
 * that differs from the activity's selected place. It then copies the place id, transport type and
 * chosen vehicle into the shared visitStop. Finally it passes the stop and the photo grid to
 * TourStopList.updateStop, tagged with request code 102 for vehicleCallback.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.Toast;

import com.dorvevia.world.R;
import com.dorvevia.world.model.Place;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.tour.TourStopList;

class SaveStopClickListener implements View.OnClickListener {
    final ScheduledStopActivity activity;

    SaveStopClickListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Place selPlace = (Place)activity.placeSpinner.getSelectedItem();

        if (selPlace == null) {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.no_visit_stop, Toast.LENGTH_LONG).show();
        } else {
            Place dataPlace = activity.getSelectedPlace();

            // A null getSelectedPlace skips this comparison; a matching entityId is refused with a
            // toast and nothing is saved.
            if (dataPlace != null && dataPlace.entityId == selPlace.entityId) {
                Toast.makeText(activity.getApplicationContext(),
                        R.string.not_visit_same_place, Toast.LENGTH_LONG).show();
            } else {
                ScheduledStopActivity.visitStop.stopPlaceId = selPlace.entityId;
                // The first vehicle type entry maps to -1, meaning no transport type; position 3
                // stores 2.
                int index = activity.vehicleTypesSpinner.getSelectedItemPosition() - 1;

                if (index < 0) {
                    index = -1;
                }

                ScheduledStopActivity.visitStop.transType = index;

                // With no vehicle item selected the index stays -1, and the stop keeps whatever
                // vehicle it already had.
                if (activity.vehiclesSpinner.getSelectedItem() == null) {
                    index = -1;
                } else {
                    index = activity.vehiclesSpinner.getSelectedItemPosition();
                }

                if (index > -1) {
                    // The spinner position indexes itemList directly, so the spinner must list
                    // vehicles in itemList order; a null entry also leaves the vehicle unchanged.
                    Vehicle selVehicle = ScheduledStopActivity.itemList.get(index);

                    if (selVehicle != null) {
                        ScheduledStopActivity.visitStop.vehicle = selVehicle;
                        ScheduledStopActivity.visitStop.vehicleId = selVehicle.assetId;
                    }
                }

                TourStopList.updateStop(ScheduledStopActivity.visitStop, activity.photoGrid,
                        activity.vehicleCallback, 102);
            }
        }
    }
}
