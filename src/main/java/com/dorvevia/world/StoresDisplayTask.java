/*
 * Runs on the UI thread after StoresImageRenderer has passed its bitmap to addSharePhoto. It calls
 * shareToFacebook with the "#Stores" tag, then calls the completion callback if one was given.
 */
package com.dorvevia.world;

import android.app.Activity;

class StoresDisplayTask implements Runnable {
    /**
     * Reference to the renderer that posted this task; run never reads it.
     */
    final StoresImageRenderer renderer;
    private final Activity activity;
    private final CompletionCallback2 callback;

    StoresDisplayTask(StoresImageRenderer renderer, Activity activity, CompletionCallback2 callback) {
        this.renderer = renderer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ListingShareUtils.shareToFacebook(activity, "#Stores");
        if (callback != null) {
            callback.onComplete();
        }
    }
}
