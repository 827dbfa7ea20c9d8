/*
 * Fills one photo slot of StoreActivity from a download. Progress names the photo's index and a
 * percentage, and a reply without a file shows its body. A received file is put into the PhotoSlot
 * and its thumbnail refreshed before the status is cleared.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.model.PhotoKey;
import com.dorvevia.world.PhotoSlot;

import java.io.File;

class StorePhotoDownloadResponseHandler extends ApiCallback {
    final StoreActivity activity;
    private final PhotoSlot photoFile;
    private final PhotoKey photoItem;

    StorePhotoDownloadResponseHandler(StoreActivity activity, Context context, PhotoSlot photoSlot, PhotoKey photoKey) {
        super(context);
        this.activity = activity;
        photoFile = photoSlot;
        photoItem = photoKey;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // For example, index 3 at 0.5 reads "Getting photo 3... 50%".
        activity.statusTextView.setText("Getting photo " + photoItem.index + "... " + (int)(zoom*100) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        File file = result.file;
        // A null file is the only error test; the status code is not looked at.
        if(file == null) { // error

            activity.statusTextView.setText(result.body);

        } else { // received image from server

            try {
                photoFile.file = file;
                // The thumbnail is rebuilt from the file just assigned, so the assignment must
                // come first.
                photoFile.updateThumbnail(false, 192);
                activity.statusTextView.setText("");
            } catch (Exception e) {
                // Any exception from the update is shown in the status text rather than thrown.
                e.printStackTrace();
                activity.statusTextView.setText(e.toString() + ": "+ e.getMessage());
            }
        }
    }
}
