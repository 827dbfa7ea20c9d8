/*
 * When the URI for fileName arrives, hands its string form, the stored callback and the file name
 * to PhotoUploader.fetchWithEtag.
 */
package com.dorvevia.world;

import android.net.Uri;

class PhotoUriCallbackH implements com.google.android.gms.c.c_2<Uri> {
    final PhotoUploader owner;
    private final ApiCallback callback;
    private final String fileName;

    PhotoUriCallbackH(PhotoUploader owner, ApiCallback callback, String fileName) {
        this.owner = owner;
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public void a(Uri uri) {
        owner.fetchWithEtag(callback, fileName, uri.toString());
    }
}
