/*
 * Spinner listener that recalculates the stop's fare through ScheduledStopActivity.updateFare
 * whenever a day item is selected; clearing the selection does nothing.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.AdapterView;

class DaySpinnerListener implements AdapterView.OnItemSelectedListener {
    final ScheduledStopActivity activity;

    DaySpinnerListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View arg1,
            int index, long arg3) {
        activity.updateFare();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
