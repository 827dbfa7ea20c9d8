package com.dorvevia.world;

import android.view.View;

/**
 * Click listener that forwards any click to the activity's openKidsMap, ignoring which view was
 * clicked.
 */
class KidsMapClickListener implements View.OnClickListener {

    final PersonsActivity activity;

    KidsMapClickListener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View v){
        activity.openKidsMap();
    }
}
