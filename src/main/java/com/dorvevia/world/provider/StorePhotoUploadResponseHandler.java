/*
 * Reports the photo step started by StoreSaveResponseHandler on that handler's StoreActivity.
 * Progress appears as a percentage. A 200 reply sets RESULT_OK and finishes the activity, while
 * any other status shows its code and body.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class StorePhotoUploadResponseHandler extends ApiCallback {
    final StoreSaveResponseHandler saveCallback;
    StorePhotoUploadResponseHandler(StoreSaveResponseHandler cb, Context context) {
        super(context);
        this.saveCallback = cb;
    }

    @Override
    public void onZoomChanged(float zoom) {
        // The value is scaled by 100 and truncated, so 0.999 shows 99%.
        saveCallback.activity.setStatus("Uploading photo... " + (int)(zoom*100) + "%");
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        boolean status = result.statusCode == 200;
        if(status) {
            saveCallback.activity.setResult(Activity.RESULT_OK);
            saveCallback.activity.finish();
        } else {
            saveCallback.activity.setStatus("Server response error " + result.statusCode + ": " + result.body);
        }
    }
}
