/*
 * API callback that passes a downloaded file from the HTTP result to a PhotoSlot and refreshes its
 * thumbnail. When no file came back, the response body is shown as a toast instead.
 */
package com.dorvevia.world.provider.tour;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;

import java.io.File;

class RouteRequestCallback extends ApiCallback {

    final ScheduledStopActivity activity;

    private final PhotoSlot recorder;

    RouteRequestCallback(ScheduledStopActivity activity, Context context, PhotoSlot recorder) {
        super(context);
        this.activity = activity;
        this.recorder = recorder;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        File file = result.file;
        if (file == null) {
            activity.showToast(result.body);
            return;
        }

        try {
            recorder.file = file;
            // Any exception from the thumbnail update is logged and shown as a toast rather than
            // thrown.
            recorder.updateThumbnail(false, 192);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast(e.toString() + ": " + e.getMessage());
        }
    }

}
