/*
 * Hands a fetched photo to PhotoUploader.storeDownload under fileName only if the result carries a
 * file; any other result is dropped without notifying anyone.
 */
package com.dorvevia.world;

import android.content.Context;

class PhotoLoadCallbackF extends ApiCallback {
    final PhotoUploader owner;
    private final String fileName;

    PhotoLoadCallbackF(PhotoUploader owner, Context context, String fileName) {
        super(context);
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onResult(int code, HttpResult httpResult) {
        if (httpResult.file != null) {
            owner.storeDownload(fileName, httpResult);
        }
    }
}
