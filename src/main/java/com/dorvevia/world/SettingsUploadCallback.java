/*
 * Receives the reply to the settings post for a SettingsSaveTask: a 200 reply goes to
 * handleResponse to rebuild the stored config, and any other status is shown with its body in the
 * activity's status text.
 */
package com.dorvevia.world;

import android.content.Context;

import java.net.HttpURLConnection;

class SettingsUploadCallback extends ApiCallback {
    final SettingsSaveTask owner;

    SettingsUploadCallback(SettingsSaveTask owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // Scales a fraction to a whole percent, e.g. 0.5 gives 50.
        owner.publishUploadProgress((int)(zoom * 100.0f));
    }

    @Override
    public void onResult(int requestId, HttpResult result) {
        boolean succeeded = (result.statusCode == HttpURLConnection.HTTP_OK);

        if (succeeded)
            owner.handleResponse(result);
        else
            owner.activity.statusText.setText("Server response error " + result.statusCode + ": " + result.body);
    }
}
