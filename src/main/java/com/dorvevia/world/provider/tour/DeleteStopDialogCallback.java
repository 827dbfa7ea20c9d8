/*
 * Confirmation callback that removes the current scheduled stop. It first deletes each photo's
 * file by name through ListingShareUtils.visitPlaces, then requests the server delete URL with the
 * stop's id and reports to the activity's vehicleCallback.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

class DeleteStopDialogCallback extends DialogCallbacks {
    final ScheduledStopActivity activity;

    DeleteStopDialogCallback(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String result) {
        // visitStop and its photos list must be non-null when this runs; the dialog's result text
        // is never read.
        for (int i = 0; i < ScheduledStopActivity.visitStop.photos.size(); i++) {
            PhotoKey photo = ScheduledStopActivity.visitStop.photos.get(i);
            ListingShareUtils.visitPlaces.deleteFile(photo.getFileName());
        }

        // Delete the stop from the server
        String url = String.format("http://tours-backend.example/client/delete_tour_stop.php?stopID=%d",
                ScheduledStopActivity.visitStop.stopId);

        // Code 103 separates this reply from the save request, which goes to the same
        // vehicleCallback under code 102.
        NetworkUtils.requestUrl(activity.vehicleCallback, url, 103);
    }
}
