/*
 * Click handler that saves the tour schedule through the owning TourScheduleActivity each time its
 * view is tapped.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final TourScheduleActivity activity;

    ClearClickListener(TourScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSchedule();
    }
}
