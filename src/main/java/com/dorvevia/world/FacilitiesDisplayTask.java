/*
 * Runs on the UI thread after FacilitiesImageRenderer has passed its bitmap to addSharePhoto. It
 * calls shareToFacebook with the "#Facilities" tag, then calls the completion callback if one was
 * given.
 */
package com.dorvevia.world;

import android.app.Activity;

class FacilitiesDisplayTask implements Runnable {
    /**
     * Reference to the renderer that posted this task; run never reads it.
     */
    final FacilitiesImageRenderer renderer;
    private final Activity activity;
    private final CompletionCallback2 callback;

    FacilitiesDisplayTask(FacilitiesImageRenderer renderer, Activity activity, CompletionCallback2 callback) {
        this.renderer = renderer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, "#Facilities");
        if (callback != null) {
            callback.onComplete();
        }
    }
}
