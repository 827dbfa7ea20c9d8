/*
 * Spinner listener that stores the chosen Place in the static SelectPlaceActivity.placeInfo, then
 * asks the activity to refresh its place views so they show it.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.model.Place;

class PlaceSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    final SelectPlaceActivity activity;

    PlaceSpinnerSelectedListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View v, int arg2, long arg3) {
        // Reads the spinner's current selection rather than the position argument; the cast
        // expects the adapter to hold Place items.
        SelectPlaceActivity.placeInfo = (Place) activity.placeSpinner.getSelectedItem();
        activity.refreshPlaceViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing.
    }

}
