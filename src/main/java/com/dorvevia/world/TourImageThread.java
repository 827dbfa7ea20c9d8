/*
 * Worker thread that measures the tour list with a title, draws it onto a bitmap 1440 pixels wide,
 * stores the bitmap as the share photo, and posts TourImageDone to the UI thread to share it.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorvevia.world.view.SortableList;

/**
 * Runnable process that creates a bitmap image of the user tours, and shares it automatically
 */
class TourImageThread extends Thread {
    private final SortableList tourView;
    private final CompletionCallback2 callback;
    private final Activity activity;

    TourImageThread(Activity activity, SortableList tourView, CompletionCallback2 callback) {
        this.activity = activity;
        this.tourView = tourView;
        this.callback = callback;
    }

    @Override
    public void run() {
        String title = ListingShareUtils.buildShareText(activity, false);
        // Element 0 of the result sizes the bitmap and element 1 is passed on to the draw call.
        int[] dimensions = ListingShareUtils.assets.measureDetailGrid(tourView, title);
        Bitmap bitmap = Bitmap.createBitmap(1440, dimensions[0], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ListingShareUtils.assets.drawVisitGrid(activity, tourView, 0, 0, dimensions[1], title, canvas);
        ListingShareUtils.addSharePhoto(bitmap);
        // Sharing and the callback touch the activity, so they are posted to the UI thread after
        // drawing finishes.
        activity.runOnUiThread(new TourImageDone(this, activity, callback));
    }
}
