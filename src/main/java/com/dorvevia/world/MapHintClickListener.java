/*
 * Shows a long toast telling the user to touch the map or hold and drag the marker whenever the
 * attached view is clicked.
 */
package com.dorvevia.world;

import android.view.View;
import android.widget.Toast;

class MapHintClickListener implements View.OnClickListener {

    final GetLocationActivity activity;

    MapHintClickListener(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "Touch on map or hold and drag marker", Toast.LENGTH_LONG).show();
    }

}
