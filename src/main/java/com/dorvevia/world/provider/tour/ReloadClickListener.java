/*
 * Click handler that opens the activity's stop picker each time its view is tapped.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TourScheduleActivity activity;

    ReloadClickListener(TourScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openStopPicker();
    }
}
