/*
 * Fills one photo slot of the StoreItemClassActivity with a downloaded file. Progress and errors
 * are reported in the activity's status text view.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.PhotoSlot;

import java.io.File;

class StoreItemClassPhotoDownloadCallback extends com.dorvevia.world.ApiCallback {

    final StoreItemClassActivity activity;
    /**
     * The slot that receives the file and redraws its thumbnail.
     */
    private final PhotoSlot photoFile;
    /**
     * Supplies the index shown in the progress message.
     */
    private final PhotoKey photoItem;

    StoreItemClassPhotoDownloadCallback(
            StoreItemClassActivity activity,
            Context context,
            PhotoSlot photoFile,
            PhotoKey photoItem)
    {
        super(context);
        this.activity = activity;
        this.photoFile = photoFile;
        this.photoItem = photoItem;
    }

    @Override
    public void onZoomChanged(float zoomFactor) {
        // For index 2 and a fraction of 0.456 this reads "Getting photo 2... 45%".
        activity.statusTextView.setText("Getting photo " + photoItem.index +
                "... " + (int)(zoomFactor * 100) + "%");
    }

    @Override
    public void onResult(int taskId, com.dorvevia.world.HttpResult result)
    {
        File file = result.file;
        // A null file means the download produced no file, so the body is shown as the message
        // instead.
        if (file == null)
        {
            activity.statusTextView.setText(result.body);
        }
        else
        {
            try {
                photoFile.file = file;
                photoFile.updateThumbnail(false, 192);
                activity.statusTextView.setText("");
            } catch (Exception e) {
                e.printStackTrace();
                activity.statusTextView.setText(e.toString() + ": " + e.getMessage());
            }
        }
    }
}
