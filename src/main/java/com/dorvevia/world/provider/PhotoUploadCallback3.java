/*
 * Tracks a photo upload for MenuItemClassActivity. It shows progress on the status line and, on a
 * 200 reply, closes the activity with RESULT_OK (-1).
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class PhotoUploadCallback3 extends ApiCallback {
    final MenuItemClassActivity activity;

    PhotoUploadCallback3(MenuItemClassActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(float percent) {
        // For example, a fraction of 0.5 displays "Uploading photo... 50%", and the int cast
        // truncates any fractional percent.
        this.activity.setStatus("Uploading photo... " + ((int) (100.0f * percent)) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        // Any status other than 200 keeps the activity open and shows the code and body, for
        // example "Server response error 500: ...".
        boolean error = result.statusCode != 200;
        if (error) {
            this.activity.setStatus("Server response error " + result.statusCode + ": " + result.body);
            return;
        }
        this.activity.statusText.setText("");
        // RESULT_OK is set before finish so that the calling screen receives it.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
