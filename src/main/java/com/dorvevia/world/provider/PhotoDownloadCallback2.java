/*
 * Tracks one photo download for MenuItemClassActivity. It writes progress into the activity's
 * status text, then puts the downloaded file into the given PhotoSlot and redraws its thumbnail.
 * The PhotoKey supplies only the index shown in the progress message.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.model.PhotoKey;

import java.io.File;

class PhotoDownloadCallback2 extends ApiCallback {
    final MenuItemClassActivity activity;
    private final PhotoKey asset;
    private final PhotoSlot target;

    PhotoDownloadCallback2(MenuItemClassActivity activity, Context context, PhotoSlot photoSlot, PhotoKey photoKey) {
        super(context);
        this.activity = activity;
        this.target = photoSlot;
        this.asset = photoKey;
    }

    @Override
    public void onZoomChanged(float percent) {
        // The fraction is scaled to a percent and truncated by the int cast, so 0.427 shows as 42
        // and 0.999 as 99.
        this.activity.statusText.setText("Getting photo " + this.asset.index + "... " + ((int) (100.0f * percent)) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        File file = result.file;
        // A null file means the download did not produce one, so the response body is shown as the
        // status and the slot is left untouched.
        if (file == null) {
            this.activity.statusText.setText(result.body);
            return;
        }
        try {
            this.target.file = file;
            // The file is assigned before updateThumbnail runs. If the thumbnail update throws,
            // the slot still holds the new file while the exception text is shown.
            this.target.updateThumbnail(false, 192);
            this.activity.statusText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.statusText.setText(e.toString() + ": " + e.getMessage());
        }
    }
}
