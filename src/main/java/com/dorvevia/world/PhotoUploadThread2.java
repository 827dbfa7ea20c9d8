/*
 * Uploads the selected photos of a list one at a time on a background thread and reports to an
 * ApiCallback. A first pass sums the sizes of the selected files so progress covers the whole
 * batch, and PhotoUploader.progress, reset here, holds the bytes of finished photos. Each upload
 * gets failure, success and progress listeners.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

class PhotoUploadThread2 extends Thread {
    final PhotoUploader owner;
    private final ArrayList photos;
    private final int requestId;
    private final ApiCallback callback;
    private final Activity activity;

    PhotoUploadThread2(PhotoUploader owner, ArrayList photos, int requestId, ApiCallback callback, Activity activity) {
        this.owner = owner;
        this.photos = photos;
        this.requestId = requestId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        long totalLength = 0L;
        for (int i = 0; i < photos.size(); i++) {
            // Every element must be a PhotoSlot; the raw list is cast without a check.
            PhotoSlot myPicture = (PhotoSlot) photos.get(i);
            if (myPicture.isSelected()) {
                totalLength += myPicture.file.length();
            }
        }
        double fileSize = totalLength;
        owner.progress = 0.0d;
        for (int i = 0; i < photos.size(); i++) {
            PhotoSlot myPicture = (PhotoSlot) photos.get(i);
            if (myPicture.isSelected()) {
                // Names use the list index, not a count of selected photos: request 42 with photos
                // 0 and 2 selected gives 42.0.jpg and 42.2.jpg.
                final String fileName = requestId + "." + i + ".jpg";
                File file = myPicture.file;
                com.google.firebase.a.k storageRef = owner.folderRef.a(fileName);
                ApiCallback apiCallback = callback;
                // The content URI uses the authority package name plus .fileprovider, which must
                // match a FileProvider the app declares, or getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(apiCallback.context, apiCallback.context.getPackageName() + ".fileprovider", file);
                com.google.firebase.a.o uploadTask = storageRef.a(fileUri);
                uploadTask.a(activity, new UploadFailureListener2(this, callback, fileName)).b(new UploadSuccessListener2(this, callback, fileName, file)).a(activity, new UploadProgressListener2(this, fileSize, callback));
                try {
                    // uploads run one after another on this thread
                    com.google.android.gms.c.i.a(uploadTask);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Posted even when uploads failed or nothing was selected; UploadDoneTask uses the total
        // size to decide on a final progress value.
        new Handler(callback.context.getMainLooper()).post(new UploadDoneTask(this, fileSize, callback));
    }
}
