package com.dorvevia.world;

import android.view.View;

/**
 * Click listener that forwards any click to the activity's openCustomersMap, ignoring which view
 * was clicked.
 */
class CustomersMapClickListener implements View.OnClickListener {

    final PersonsActivity activity;

    CustomersMapClickListener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openCustomersMap();
    }
}
