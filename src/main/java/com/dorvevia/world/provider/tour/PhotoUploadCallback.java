/*
 * API callback for a photo upload started from a scheduled stop. Progress shows as percentage
 * toasts; a 200 response closes the stop activity with RESULT_OK, and any other status shows its
 * code and body.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class PhotoUploadCallback extends ApiCallback {
    final ScheduledStopCallback owner;

    PhotoUploadCallback(ScheduledStopCallback scheduledStopCallback,
            Context context) {
        super(context);
        owner = scheduledStopCallback;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // The value is read as a fraction, so 0.42 shows 42%; the int cast truncates, so 0.999
        // shows 99%.
        owner.stopActivity.showToast("Uploading photo... " +  (int)(zoom * 100) + "%");
    }

    @Override
    public void onResult(int action, HttpResult result) {
        // Only an exact 200 counts as success; other 2xx codes take the error branch.
        if (result.statusCode == 200) {
            owner.stopActivity.setResult(Activity.RESULT_OK);
            owner.stopActivity.finish();
        } else {
            String message = "Server response error " + result.statusCode + ": " + result.body;
            owner.stopActivity.showToast(message);
        }
    }
}
