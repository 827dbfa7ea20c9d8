/*
 * Background thread that renders one list view into a 1440-pixel-wide bitmap, encodes it as a
 * quality-100 JPEG, and writes it to the file named assetsShared.jpg. It then posts
 * SixthBlockShareTask to the UI thread. measureDetailGrid supplies the height as its first element
 * and a second value that is passed on to drawVisitGrid.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

class SixthBlockRenderer extends Thread {

    private final com.dorvevia.world.view.SortableList view;
    private final Activity activity;
    private final CompletionCallback2 callback;

    SixthBlockRenderer(com.dorvevia.world.view.SortableList view, Activity activity, CompletionCallback2 callback) {
        this.view = view;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        final int[] params = ListingShareUtils.assets.measureDetailGrid(view, null);
        final Bitmap b = Bitmap.createBitmap(1440, params[0], Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        ListingShareUtils.assets.drawVisitGrid(activity, view, 0, 0, params[1], null, c);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        final byte[] byteArray = stream.toByteArray();
        // close is declared to throw IOException. Recycling sits in this try after toByteArray has
        // copied the encoded bytes, so the bitmap is no longer needed for the file write.
        try {
            stream.close();
            b.recycle();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        final File file = ListingShareUtils.assets.getFile("assetsShared.jpg");
        ListingShareUtils.assets.writeBytes(file.getAbsolutePath(), byteArray);
        // The share task is posted only after writeBytes returns, so the file it receives has been
        // fully written.
        activity.runOnUiThread(new SixthBlockShareTask(this, activity, file, callback));
    }
}
