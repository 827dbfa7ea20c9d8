/*
 * Click handler that starts the activity's place picker with request code 100.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class SelectPlaceRequestClickListener implements View.OnClickListener {

    final SelectPlaceActivity activity;

    SelectPlaceRequestClickListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPlacePicker(100);
    }

}
