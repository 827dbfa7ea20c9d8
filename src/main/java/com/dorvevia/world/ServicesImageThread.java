/*
 * Worker thread that measures the services list with a title, draws it onto a bitmap 1440 pixels
 * wide, stores the bitmap as the share photo, and then posts ServicesImageDone to the UI thread to
 * share it.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorvevia.world.view.SortableList;

/**
 * Runnable process that creates a bitmap image of the user services, and shares it automatically
 */
class ServicesImageThread extends Thread {
    private final SortableList servicesView;
    private final CompletionCallback2 callback;
    private final Activity activity;

    ServicesImageThread(Activity activity, SortableList servicesView, CompletionCallback2 callback) {
        this.activity = activity;
        this.servicesView = servicesView;
        this.callback = callback;
    }

    @Override
    public void run() {
        String title = ListingShareUtils.buildShareText(activity, false);
        // Only element 0 of the measure result, the height, is used; if it is 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        int imageHeight = ListingShareUtils.assets.measureSlotGrid(servicesView, title)[0];
        Bitmap bitmap = Bitmap.createBitmap(1440, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ListingShareUtils.assets.drawMenuGrid(activity, servicesView, 0, title, canvas);
        ListingShareUtils.addSharePhoto(bitmap);
        // Sharing and the callback touch the activity, so they are posted to the UI thread after
        // drawing finishes.
        activity.runOnUiThread(new ServicesImageDone(this, activity, callback));
    }
}
