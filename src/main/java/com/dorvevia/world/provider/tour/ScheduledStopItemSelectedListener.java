/*
 * Handles a new place being chosen for a scheduled stop. It records the place in the static
 * visitStop and enables saving only when the place differs from the one given by getSelectedPlace.
 * On a real change it measures the straight-line distance between the two places: distances up to
 * 500 km request directions through MapsHelper with a RouteCallback, and longer ones go straight
 * to updateRoute.
 */
package com.dorvevia.world.provider.tour;

import android.location.Location;
import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.MapsHelper;
import com.dorvevia.world.model.Place;
import com.dorvevia.world.tour.TourStop;
import com.google.android.gms.maps.model.LatLng;

class ScheduledStopItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final ScheduledStopActivity activity;

    ScheduledStopItemSelectedListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {
        Place newPlace = (Place) activity.placeSpinner.getSelectedItem();
        // Edit is enabled only when a place is selected. routeDrawn is reset and vehicles are
        // fetched on every selection, before any early return.
        activity.editPlaceButton.setEnabled(newPlace != null);
        activity.routeDrawn = false;
        activity.fetchVehicles();

        if (ScheduledStopActivity.visitStop.place != null && newPlace != null
                && ScheduledStopActivity.visitStop.place.entityId == newPlace.entityId
                && ScheduledStopActivity.visitStop.routeLine != null) {
            // Same place with a known route: only refresh the times and the route drawing
            activity.updateTimes();
            activity.redrawRoute();
            return;
        }

        ScheduledStopActivity.visitStop.place = newPlace;

        // With no previous stop, the new place is stored and nothing more is computed.
        if (ScheduledStopActivity.previousStop == null) {
            return;
        }

        Place oldPlace = activity.getSelectedPlace();

        // Save is enabled when there is no origin place, or when the new place's entityId differs
        // from it; for example, both at entityId 7 disables it.
        activity.saveTab.setEnabled(oldPlace == null
                || (newPlace != null && oldPlace.entityId != newPlace.entityId));
        if (newPlace == null || oldPlace == null || newPlace.entityId == oldPlace.entityId) {
            return;
        }

        // For the first stop, the stay time is copied from the stop list entry for the same place,
        // when there is one.
        if (activity.isFirstStop) {
            TourStop realStop = activity.stopList.findStopByPlace(newPlace.entityId);
            if (realStop != null) {
                ScheduledStopActivity.visitStop.stayTime = realStop.stayTime;
            }
        }

        LatLng startPoint = new LatLng(oldPlace.latitude, oldPlace.longitude);
        LatLng endPoint = new LatLng(newPlace.latitude, newPlace.longitude);

        float[] results = new float[1];
        // Location.distanceBetween writes the distance in meters into results[0]; the cast
        // truncates it, so 1234.7 m becomes 1234.
        Location.distanceBetween(startPoint.latitude, startPoint.longitude, endPoint.latitude,
                endPoint.longitude, results);
        ScheduledStopActivity.visitStop.routeDistance = (long) results[0];
        if (ScheduledStopActivity.visitStop.routeDistance > 500000) {
            // Directions are not fetched for routes over 500 kilometers.
            activity.updateRoute(startPoint, endPoint);
        } else {
            MapsHelper.fetchDirections(activity.getApplicationContext(), startPoint, endPoint,
                    "en", new RouteCallback(this, true, startPoint, endPoint));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing.
    }

}
