/*
 * Click handler that sets the activity's firstLoad flag, then updates the location marker with the
 * argument false.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class SearchToggleClickListener implements View.OnClickListener {

    final SelectPlaceActivity activity;

    SearchToggleClickListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstLoad = true;
        activity.updateLocationMarker(false);
    }

}
