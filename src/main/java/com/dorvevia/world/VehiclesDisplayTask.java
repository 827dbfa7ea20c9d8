/*
 * Runs on the UI thread after VehiclesImageRenderer has passed its bitmap to addSharePhoto. It
 * calls shareToFacebook with the "#Vehicles" tag, then calls the completion callback if one was
 * given.
 */
package com.dorvevia.world;

import android.app.Activity;

class VehiclesDisplayTask implements Runnable {
    /**
     * Reference to the renderer that posted this task; run never reads it.
     */
    final VehiclesImageRenderer renderer;
    private final Activity activity;
    private final CompletionCallback2 callback;

    VehiclesDisplayTask(VehiclesImageRenderer renderer, Activity activity, CompletionCallback2 callback) {
        this.renderer = renderer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, "#Vehicles");
        if (callback != null) {
            callback.onComplete();
        }
    }
}
