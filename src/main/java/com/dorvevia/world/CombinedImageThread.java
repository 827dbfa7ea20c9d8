/*
 * Worker thread that stacks seven listing sections vertically into one bitmap. It first measures
 * every section to get each one's height and a second value for drawing, sums the heights to size
 * the bitmap, then draws each section at its running y offset. The finished bitmap is stored as
 * the share photo and CombinedImageDone is posted to the UI thread to share it and report
 * completion. Only the first section receives the title text.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorvevia.world.view.SortableList;

/**
 * Runnable process that creates a bitmap image of the all listings, and shares it automatically
 */
class CombinedImageThread extends Thread {
    private final SortableList sectionA;
    private final SortableList sectionB;
    private final SortableList sectionC;
    private final SortableList sectionD;
    private final SortableList sectionE;
    private final SortableList sectionF;
    private final SortableList sectionG;
    private final CompletionCallback2 callback;
    private final Activity activity;

    CombinedImageThread(Activity activity, SortableList sectionA, SortableList sectionB, SortableList sectionC, SortableList sectionD, SortableList sectionE, SortableList sectionF, SortableList sectionG, CompletionCallback2 callback) {
        this.activity = activity;
        this.sectionA = sectionA;
        this.sectionB = sectionB;
        this.sectionC = sectionC;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
        this.sectionF = sectionF;
        this.sectionG = sectionG;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The title is built once and passed only to the first measure and draw calls, so only the
        // top section reserves room for it.
        String title = ListingShareUtils.buildShareText(activity, false);
        // Each measure call returns an array whose element 0 is the section's height and element 1
        // is passed on to the matching draw call below.
        int[] size1 = ListingShareUtils.assets.measureSlotGrid(sectionA, title);
        int[] size2 = ListingShareUtils.assets.measureSummaryGrid(sectionB, null);
        int[] size3 = ListingShareUtils.assets.measurePlaceGrid(sectionC, null);
        int[] size4 = ListingShareUtils.assets.measureVisitGrid(sectionD, null);
        int[] size5 = ListingShareUtils.assets.measureSlotGrid(sectionE, null);
        int[] size6 = ListingShareUtils.assets.measureDetailGrid(sectionF, null);
        int[] size7 = ListingShareUtils.assets.measureSlotGrid(sectionG, null);
        int imageHeight1 = size1[0];
        int imageHeight2 = size2[0];
        int imageHeight3 = size3[0];
        int imageHeight4 = size4[0];
        int imageHeight5 = size5[0];
        int imageHeight6 = size6[0];
        int imageHeight7 = size7[0];
        // Every section is drawn at x = 0 on a canvas of this fixed width, whatever the widths of
        // the lists.
        int imageWidth = 1440;
        // Worked example: heights 400, 250, 0, 300, 0, 120 and 0 give a 1070-pixel bitmap. If all
        // seven are 0 the total is 0 and Bitmap.createBitmap throws IllegalArgumentException.
        int imageHeight = imageHeight1 + imageHeight2 + imageHeight3 + imageHeight4 + imageHeight5 + imageHeight6 + imageHeight7;
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // y is the top of the next section; after drawing a section its height is added, so with
        // the heights above the second section starts at 400 and the fourth at 650.
        int y = 0;
        ListingShareUtils.assets.drawSlotGrid(activity, sectionA, 0, y, size1[1], title, canvas);
        y += imageHeight1;
        ListingShareUtils.assets.drawDetailGrid(activity, sectionB, 0, y, size2[1], null, canvas);
        y += imageHeight2;
        ListingShareUtils.assets.drawItemGrid(activity, sectionC, 0, y, size3[1], null, canvas);
        y += imageHeight3;
        ListingShareUtils.assets.drawPlaceGrid(activity, sectionD, 0, y, size4[1], null, canvas);
        y += imageHeight4;
        ListingShareUtils.assets.drawSlotGrid(activity, sectionE, 0, y, size5[1], null, canvas);
        y += imageHeight5;
        ListingShareUtils.assets.drawVisitGrid(activity, sectionF, 0, y, size6[1], null, canvas);
        y += imageHeight6;
        ListingShareUtils.assets.drawSlotGrid(activity, sectionG, 0, y, size7[1], null, canvas);
        y += imageHeight7;
        // The bitmap must be fully drawn before it is stored, since the share step on the UI
        // thread reads the stored photo.
        ListingShareUtils.addSharePhoto(bitmap);
        // Sharing touches the activity and UI, so it is posted to the UI thread instead of running
        // on this worker thread.
        activity.runOnUiThread(new CombinedImageDone(this, activity, callback));
    }
}
