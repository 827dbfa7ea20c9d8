package com.dorvevia.world.consumer;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dorvevia.world.PhotoSlot;

import java.io.File;

class OpenPhotoClickListener implements View.OnClickListener {
    final ViewOfferActivity activity;
    private final PhotoSlot photoHolder;

    OpenPhotoClickListener(ViewOfferActivity viewOfferActivity, PhotoSlot photoSlot) {
        this.activity = viewOfferActivity;
        this.photoHolder = photoSlot;
    }

    @Override
    public void onClick(View view) {
        Intent receipt = new Intent("android.intent.action.VIEW");
        File logoFile = this.photoHolder.file;
        // Until a file is set on the slot, the click does nothing.
        if (logoFile != null) {
            Uri uri = FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getApplicationContext().getPackageName() + ".fileprovider", logoFile);
            receipt.setDataAndType(uri, "image/*");
            // The read grant lets the receiving app open the content URI, which it could not read
            // otherwise.
            receipt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.activity.startActivity(receipt);
        }
    }
}
