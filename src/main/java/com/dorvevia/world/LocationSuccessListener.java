/*
 * Turns the answer of a location settings check into user feedback: a failed status that has a
 * message is shown as a long toast on the activity, and every status, success or not, is then
 * passed to the caller's StatusCallback.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Result of the location settings check: settings that don't allow the requested updates are
 * reported to the user, and the status always goes on to the caller's callback.
 */
class LocationSuccessListener implements ResultCallback<LocationSettingsResult> {
    private final Activity activity;
    private final StatusCallback statusCallback;

    LocationSuccessListener(Activity activity, StatusCallback statusCallback) {
        this.activity = activity;
        this.statusCallback = statusCallback;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        // A failure without a message shows nothing here; the callback below still receives it.
        if (!status.isSuccess() && status.getStatusMessage() != null) {
            Toast.makeText(activity, status.getStatusMessage(), Toast.LENGTH_LONG).show();
        }
        statusCallback.onResult(status);
    }
}
