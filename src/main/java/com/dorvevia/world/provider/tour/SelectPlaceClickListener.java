/*
 * Opens SelectPlaceActivity with request code 101 for the place chosen in the spinner, and passes
 * the activity's selected place as the start.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Place;

class SelectPlaceClickListener implements View.OnClickListener {

    final ScheduledStopActivity activity;

    SelectPlaceClickListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Place selectedPlace = (Place) activity.placeSpinner.getSelectedItem();
        // A place whose clientId is null or differs from the current user's id is replaced by a
        // copy made for that user before it is opened.
        if (selectedPlace.clientId == null
                || selectedPlace.clientId.intValue() != AppUtils.serverConfig.userId) {
            selectedPlace = selectedPlace.copy(AppUtils.serverConfig.userId);
        }
        Place startPlace = activity.getSelectedPlace();
        SelectPlaceActivity.start(activity, 101, selectedPlace, startPlace);
    }

}
