/*
 * Loads one image off the main thread for an ApiCallback. PhotoUploader maps the URL to a local
 * path, folderRef gives the matching remote child, and the branch depends on whether the local
 * file exists. An exception while starting either branch removes the local file and reports the
 * message through DownloadErrorTask.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.os.Handler;

import java.io.File;

class DownloadThread extends Thread {
    final PhotoUploader owner;
    private final String url;
    private final ApiCallback callback;
    private final Activity activity;

    DownloadThread(PhotoUploader owner, String url, ApiCallback callback, Activity activity) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        String localPath = owner.getImagePath(url);
        try {
            boolean isExistingFile = owner.isExistingFile(localPath);
            com.google.firebase.a.k storageRef = owner.folderRef.a(url);
            if (isExistingFile) {
                // show the local copy first, then refresh it from the download URL
                owner.postImageLoad(callback, localPath);
                // Refresh failures go to IgnoreFailureListener, so the caller keeps the copy
                // already posted.
                storageRef.f().a(new DownloadUriListener(this, callback, localPath)).a(new IgnoreFailureListener(this));
                return;
            }
            File localFile = new File(localPath);
            // No local copy yet: localPath is the target, and both listeners carry it so success
            // can post it and failure can remove it.
            storageRef.a(localFile).a(activity, new DownloadSuccessListener(this, callback, localPath)).b(new DownloadFailureListener(this, localPath, callback));
        } catch (Exception ex) {
            owner.removeCachedFile(localPath);
            HttpResult httpResult = new HttpResult();
            httpResult.body = ex.getMessage();
            new Handler(callback.context.getMainLooper()).post(new DownloadErrorTask(this, callback, httpResult));
        }
    }
}
