/*
 * Click handler that looks up the map marker for the stop selected in the activity's stops adapter
 * and, when a marker exists, moves the map camera to it.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

import com.dorvevia.world.tour.TourStop;

class MapLocateClickListener implements View.OnClickListener {
    final TourScheduleActivity activity;

    MapLocateClickListener(TourScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Move the map camera to the selected stop's marker
        TourStop stop = (TourStop) activity.stopsAdapter.getSelected();
        com.google.android.gms.maps.model.e marker = activity.findMarker(stop);

        // If no marker matches the stop, the click has no effect.
        if (marker != null) {
            activity.map.b(com.google.android.gms.maps.b_2.a(marker.b(), activity.map.a().b));
            marker.e();
        }
    }
}
