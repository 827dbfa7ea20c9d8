/*
 * On the main looper, logs where the file went and stores the uploaded local file as the cached
 * copy for its remote name: getImagePath maps the name to a local path, and storeDownload records
 * a 200 result holding the file. No ApiCallback is notified here.
 */
package com.dorvevia.world;

import android.net.Uri;

import java.io.File;

class UploadSuccessTask implements Runnable {
    final UploadSuccessListener2 owner;
    private final String fileName;
    private final Uri uri;
    private final File file;

    UploadSuccessTask(UploadSuccessListener2 owner, String fileName, Uri uri, File file) {
        this.owner = owner;
        this.fileName = fileName;
        this.uri = uri;
        this.file = file;
    }

    @Override
    public void run() {
        String tag = "Upload " + fileName + " to " + uri + " done";
        System.out.println(tag);
        HttpResult httpResult = new HttpResult();
        httpResult.statusCode = 200;
        httpResult.body = tag;
        httpResult.file = file;
        String path = owner.owner.owner.getImagePath(fileName);
        owner.owner.owner.storeDownload(path, httpResult);
    }
}
