/*
 * Click handler for deleting a tour schedule. Only a schedule with a non-zero scheduleId triggers
 * a confirmation prompt built from string resources; for any other schedule the click does
 * nothing.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

import com.dorvevia.world.R;

class DeleteTourClickListener implements View.OnClickListener {
    final TourScheduleActivity activity;

    DeleteTourClickListener(TourScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ask for confirmation before deleting a saved schedule
        if (TourScheduleActivity.scheduleData.scheduleId != 0) {
            // The resource's two placeholders are filled with the schedule's toString and its
            // schedule text.
            String message = activity.getString(R.string.confirm_delete_tour_schedule,
                    TourScheduleActivity.scheduleData.toString(), TourScheduleActivity.scheduleData.getScheduleText());
            activity.confirmAction(activity.getString(R.string.delete_tour_schedule), message);
        }
    }
}
