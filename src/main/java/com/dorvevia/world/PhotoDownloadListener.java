/*
 * Tracks a photo fetch for ClientActivity. Progress reports update the status line; the result
 * clears the line and stores the file on photoState, even when it is null, before the photo is
 * shown.
 */
package com.dorvevia.world;

import android.content.Context;

/**
 * Receives the person's photo from storage and shows it; the status line shows the progress.
 */
class PhotoDownloadListener extends ApiCallback {
    final ClientActivity activity;

    PhotoDownloadListener(ClientActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(float progress) {
        // progress is a fraction, and the cast truncates: 0.257 shows as 25%.
        activity.uploadStatus.setText("Getting photo... " + (int) (progress * 100) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        activity.uploadStatus.setText("");
        activity.photoState.file = result.file;
        if (result.file != null) {
            // A downloaded photo is shown but not uploaded again.
            activity.onPhotoUpdated(false);
        }
    }
}
