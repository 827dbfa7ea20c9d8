package com.dorvevia.world;

import android.net.Uri;
import android.os.Handler;

import java.io.File;

/**
 * Success listener for one photo upload: takes the value of the snapshot's e() as the URI and
 * posts UploadSuccessTask with it, the remote file name and the local file to the main looper.
 */
class UploadSuccessListener2 implements com.google.android.gms.c.c_2<com.google.firebase.a.p> {
    final PhotoUploadThread2 owner;
    private final ApiCallback callback;
    private final String fileName;
    private final File file;

    UploadSuccessListener2(PhotoUploadThread2 owner, ApiCallback callback, String fileName, File file) {
        this.owner = owner;
        this.callback = callback;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public void a(com.google.firebase.a.p taskSnapshot) {
        Uri downloadUrl = taskSnapshot.e();
        new Handler(callback.context.getMainLooper()).post(new UploadSuccessTask(this, fileName, downloadUrl, file));
    }
}
