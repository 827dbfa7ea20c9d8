/*
 * Runs on the UI thread after AccommodationImageRenderer has handed its bitmap to addSharePhoto.
 * It calls shareToFacebook with the "#Accommodation" tag, then calls the completion callback if
 * one was given.
 */
package com.dorvevia.world;

import android.app.Activity;

class AccommodationDisplayTask implements Runnable {
    /**
     * Reference to the renderer that posted this task; run never reads it.
     */
    final AccommodationImageRenderer renderer;
    private final Activity activity;
    private final CompletionCallback2 callback;

    AccommodationDisplayTask(AccommodationImageRenderer renderer, Activity activity, CompletionCallback2 callback) {
        this.renderer = renderer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, "#Accommodation");
        if (callback != null) {
            callback.onComplete();
        }
    }
}
