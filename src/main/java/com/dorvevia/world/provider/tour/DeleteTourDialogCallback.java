/*
 * Confirmation callback that asks the server to delete the current tour schedule by its
 * scheduleId. The response goes to the activity's responseHandler.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

class DeleteTourDialogCallback extends DialogCallbacks {
    final TourScheduleActivity activity;

    DeleteTourDialogCallback(TourScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        // Delete the schedule from the server
        String url = String.format("http://tours-backend.example/client/delete_tour_schedule.php?scheduleID=%d",
                TourScheduleActivity.scheduleData.scheduleId);
        // The dialog's result text is not read, so reaching this callback is enough to send the
        // request; code 102 tags it as a delete.
        NetworkUtils.requestUrl(activity.responseHandler, url, 102);
    }
}
