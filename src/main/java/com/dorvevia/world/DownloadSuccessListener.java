/*
 * Success listener for the fresh download in DownloadThread; it ignores the snapshot and hands the
 * caller and local path to PhotoUploader.postImageLoad.
 */
package com.dorvevia.world;

class DownloadSuccessListener implements com.google.android.gms.c.c_2<com.google.firebase.a.d> {
    final DownloadThread owner;
    private final ApiCallback callback;
    private final String path;

    DownloadSuccessListener(DownloadThread owner, ApiCallback callback, String path) {
        this.owner = owner;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void a(com.google.firebase.a.d taskSnapshot) {
        owner.owner.postImageLoad(callback, path);
    }
}
