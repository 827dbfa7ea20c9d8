/*
 * Reports download progress as a percentage in the status text and, when a photo file arrives,
 * stores it on the photo handler and redraws it.
 */
package com.dorvevia.world;

import android.content.Context;

class PhotoRequestCallback extends ApiCallback {
    final SettingsActivity activity;
    PhotoRequestCallback(SettingsActivity parentActivity, Context context) {
        super(context);
        activity = parentActivity;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // The fraction is truncated to a whole percent, e.g. 0.427 gives "Getting photo... 42%".
        activity.statusText.setText("Getting photo... " + (int)(zoom * 100) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        activity.setSavingStatus(false);

        // The handler's file is overwritten even when the result carries none; only a non-null
        // file triggers the redraw.
        activity.photoHandler.file = result.file;
        if (activity.photoHandler.file != null) {
            activity.refreshPhoto(false);
        }

    }
}
