/*
 * Receives a downloaded photo for one PhotoSlot. With no file, it shows the reply body in a toast
 * and leaves the slot as it was. Otherwise it stores the file in the slot and asks the activity to
 * bind it.
 */
package com.dorvevia.world.consumer;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;

import java.io.File;

class PhotoLoadCallback extends ApiCallback {
    final ViewOfferActivity activity;
    private final PhotoSlot photoHolder;

    PhotoLoadCallback(ViewOfferActivity viewOfferActivity, Context context, PhotoSlot photoSlot) {
        super(context);
        this.activity = viewOfferActivity;
        this.photoHolder = photoSlot;
    }

    @Override
    public void onResult(int action, HttpResult result) {
        File file = result.file;
        if (file == null) {
            this.activity.showToast("Error load photo: " + result.body);
            return;
        }
        try {
            // The file is set on the slot first, so bindPhoto gets a slot that already holds it.
            this.photoHolder.file = file;
            this.activity.bindPhoto(this.photoHolder, 120);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.showToast("Error load photo: " + e.toString() + " (" + e.getMessage() + ")");
        }
    }
}
