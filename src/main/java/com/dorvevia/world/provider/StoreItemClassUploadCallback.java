/*
 * Shows upload progress in the StoreItemClassActivity's status. On an HTTP 200 reply it clears the
 * status and finishes the activity with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

class StoreItemClassUploadCallback extends com.dorvevia.world.ApiCallback {

    final StoreItemClassActivity activity;

    StoreItemClassUploadCallback(StoreItemClassActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(float zoomFactor) {
        // The fraction is truncated to a whole percent, so 0.999 shows 99%.
        activity.showStatus("Uploading photo... " + (int)(zoomFactor * 100) + "%");
    }

    @Override
    public void onResult(int taskId, com.dorvevia.world.HttpResult result)
    {
        boolean ok = result.statusCode == 200;
        if (ok)
        {
            activity.statusTextView.setText("");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else {
            // Any other status keeps the activity open and shows the code and body.
            activity.showStatus("Server response error " + result.statusCode + ": " + result.body);
        }
    }
}
