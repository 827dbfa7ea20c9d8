/*
 * Relays a logo photo upload back to its SettingsSaveTask: progress goes to the task's publisher,
 * and only an HTTP 200 result triggers submitSettings, so settings are posted after the photo is
 * stored.
 */
package com.dorvevia.world;

import android.content.Context;

import java.net.HttpURLConnection;

class PhotoUploadCallback extends ApiCallback {
    final SettingsSaveTask owner;

    PhotoUploadCallback(SettingsSaveTask owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // A fraction of 0.42 becomes 42 percent; the cast truncates.
        owner.publishUploadProgress((int)(zoom * 100.0f));
    }

    @Override
    public void onResult(int requestId, HttpResult result) {
        boolean succeeded = (result.statusCode == HttpURLConnection.HTTP_OK);

        if (succeeded)
            owner.submitSettings();
        else
            owner.activity.statusText.setText("Server response error " + result.statusCode + ": " + result.body);
    }
}
