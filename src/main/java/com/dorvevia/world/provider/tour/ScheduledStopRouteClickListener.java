/*
 * Click handler whose only action is to open the activity's time pickers for the scheduled stop.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class ScheduledStopRouteClickListener implements View.OnClickListener {

    final ScheduledStopActivity activity;

    ScheduledStopRouteClickListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePickers();
    }

}
