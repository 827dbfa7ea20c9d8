/*
 * Background thread that draws one list view into a bitmap and passes it to addSharePhoto. It then
 * posts AccommodationDisplayTask to the UI thread, which does the actual share. The share text
 * built with flag false goes to both the measure call and the draw call.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

class AccommodationImageRenderer extends Thread {

    private final Activity activity;
    private final com.dorvevia.world.view.SortableList view;
    private final CompletionCallback2 callback;

    AccommodationImageRenderer(Activity activity,
                               com.dorvevia.world.view.SortableList view,
                               CompletionCallback2 callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String url = ListingShareUtils.buildShareText(activity, false);
        final int[] params = ListingShareUtils.assets.measurePlaceGrid(view, url);
        // The width is fixed at 1440 pixels and the height is the first element of the measure
        // result, so measuring must come before the bitmap is created.
        final Bitmap b = Bitmap.createBitmap(1440, params[0], Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        ListingShareUtils.assets.drawItemGrid(activity, view, 0, 0, params[1], url, c);
        ListingShareUtils.addSharePhoto(b);
        // This is posted only after addSharePhoto has received the finished bitmap, so the
        // UI-thread share step runs after the photo is in place.
        activity.runOnUiThread(new AccommodationDisplayTask(this, activity, callback));
    }
}
