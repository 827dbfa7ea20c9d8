package com.dorvevia.world;

import android.view.View;

/**
 * Click listener that forwards any click to the activity's openDriversMap, ignoring which view was
 * clicked.
 */
class DriversMapClickListener implements View.OnClickListener {

    final PersonsActivity activity;

    DriversMapClickListener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View v){
        activity.openDriversMap();
    }
}
