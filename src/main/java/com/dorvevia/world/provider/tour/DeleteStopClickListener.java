/*
 * Click handler that guards deletion of the current scheduled stop. With no stop, or a stop whose
 * id is 0, it shows a toast; otherwise it asks the activity to show a confirmation note.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.Toast;

class DeleteStopClickListener implements View.OnClickListener {
    final ScheduledStopActivity activity;

    DeleteStopClickListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delete the selected scheduled stop
        if (ScheduledStopActivity.visitStop == null || ScheduledStopActivity.visitStop.stopId == 0) {
            // A stopId of 0 is treated the same as having no stop at all.
            Toast.makeText(activity.getApplicationContext(),
                    "No scheduled place to delete", Toast.LENGTH_LONG).show();
        } else {
            activity.showNote("Delete scheduled place",
                    "Delete this scheduled place.\nAre you sure?");
        }
    }
}
