/*
 * Reports the photo step started by SaveServiceResponseHandler on that handler's ServiceActivity.
 * Progress is shown as a percentage. A 200 reply clears the status, sets RESULT_OK and finishes
 * the activity, and any other status is shown with its code and body.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class PhotoUploadResponseHandler extends ApiCallback {
    final SaveServiceResponseHandler saveCallback;

    PhotoUploadResponseHandler(SaveServiceResponseHandler cb, Context context) {
        super(context);
        this.saveCallback = cb;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // The value is scaled by 100 and truncated, so 0.427 shows as 42%.
        saveCallback.activity.setStatus("Uploading photo... " + (int) (zoom * 100) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {

        if (result.statusCode == 200) {
            saveCallback.activity.statusTextView.setText("");

            saveCallback.activity.setResult(Activity.RESULT_OK);
            saveCallback.activity.finish();
        } else {
            // Any non-200 code, including redirects, is treated as an error here.
            saveCallback.activity.setStatus("Server response error " + result.statusCode + ": " + result.body);
        }
    }
}
