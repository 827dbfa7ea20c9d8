/*
 * Background thread that stacks seven list views into one tall JPEG and passes the file to
 * ComposedAssetsShareTask on the UI thread. Every view is measured first: the first element of
 * each measure result is that block's height, and the second element goes to the matching draw
 * call. The heights are summed to size a single bitmap, and the views are drawn top to bottom at
 * growing y offsets. The bitmap is then compressed to bytes and recycled before the bytes are
 * written to a file and the share task is posted.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

class ComposedAssetsRenderer extends Thread {

    /**
     * The views are listed in drawing order, first at the top of the image. In run, each one is
     * paired with its own measure call and draw call.
     */
    private final com.dorvevia.world.view.SortableList firstView;
    private final com.dorvevia.world.view.SortableList secondView;
    private final com.dorvevia.world.view.SortableList thirdView;
    private final com.dorvevia.world.view.SortableList fourthView;
    private final com.dorvevia.world.view.SortableList fifthView;
    private final com.dorvevia.world.view.SortableList sixthView;
    private final com.dorvevia.world.view.SortableList seventhView;
    private final Activity activity;
    private final CompletionCallback2 callback;

    ComposedAssetsRenderer(com.dorvevia.world.view.SortableList firstView, com.dorvevia.world.view.SortableList secondView, com.dorvevia.world.view.SortableList thirdView,
                           com.dorvevia.world.view.SortableList fourthView, com.dorvevia.world.view.SortableList fifthView, com.dorvevia.world.view.SortableList sixthView,
                           com.dorvevia.world.view.SortableList seventhView, Activity activity, CompletionCallback2 callback) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // All measuring happens before any drawing because the bitmap's total height must be known
        // when it is created. null is passed as the text argument, whereas the single-view image
        // renderers pass share text.
        final int[] params = ListingShareUtils.assets.measureItemGrid(firstView, null);
        final int[] params2 = ListingShareUtils.assets.measureSummaryGrid(secondView, null);
        final int[] params3 = ListingShareUtils.assets.measurePlaceGrid(thirdView, null);
        final int[] params4 = ListingShareUtils.assets.measureVisitGrid(fourthView, null);
        final int[] params5 = ListingShareUtils.assets.measureItemGrid(fifthView, null);
        final int[] params6 = ListingShareUtils.assets.measureDetailGrid(sixthView, null);
        final int[] params7 = ListingShareUtils.assets.measureItemGrid(seventhView, null);
        final int h1 = params[0];
        final int h2 = params2[0];
        final int h3 = params3[0];
        final int h4 = params4[0];
        final int h5 = params5[0];
        final int h6 = params6[0];
        final int h7 = params7[0];
        // Example: heights of 300, 200, 400, 100, 250, 150 and 500 give one bitmap 1900 pixels
        // tall and 1440 wide.
        final int h = h1 + h2 + h3 + h4 + h5 + h6 + h7;
        final Bitmap b = Bitmap.createBitmap(1440, h, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);
        // Each block is drawn directly below the previous one
        int offset = 0;
        // offset starts at 0 and grows by each block's height after that block is drawn. With
        // heights of 300 and 200, the second block starts at y=300 and the third at y=500.
        ListingShareUtils.assets.drawSlotGrid(activity, firstView, 0, offset, params[1], null, c);
        offset += h1;
        ListingShareUtils.assets.drawDetailGrid(activity, secondView, 0, offset, params2[1], null, c);
        offset += h2;
        ListingShareUtils.assets.drawItemGrid(activity, thirdView, 0, offset, params3[1], null, c);
        offset += h3;
        ListingShareUtils.assets.drawPlaceGrid(activity, fourthView, 0, offset, params4[1], null, c);
        offset += h4;
        ListingShareUtils.assets.drawSlotGrid(activity, fifthView, 0, offset, params5[1], null, c);
        offset += h5;
        ListingShareUtils.assets.drawVisitGrid(activity, sixthView, 0, offset, params6[1], null, c);
        offset += h6;
        ListingShareUtils.assets.drawSlotGrid(activity, seventhView, 0, offset, params7[1], null, c);
        offset += h7;
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100. toByteArray copies the encoded bytes out before the bitmap is
        // recycled, so the later file write does not depend on the bitmap.
        b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        final byte[] byteArray = stream.toByteArray();
        // close is declared to throw IOException, which is why recycle sits inside this try. The
        // JPEG bytes are already captured, so a failure here only logs the stack trace.
        try {
            stream.close();
            b.recycle();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // The bytes go to the file getFile returns for the name assetsShared.jpg. Each block
        // renderer in this package uses that same name.
        final File file = ListingShareUtils.assets.getFile("assetsShared.jpg");
        ListingShareUtils.assets.writeBytes(file.getAbsolutePath(), byteArray);
        // The share task is posted only after writeBytes returns, so it is handed a file whose
        // bytes have already been written.
        activity.runOnUiThread(new ComposedAssetsShareTask(this, activity, file, callback));
    }
}
