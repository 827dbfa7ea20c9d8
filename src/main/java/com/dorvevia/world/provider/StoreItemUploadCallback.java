/*
 * Passes an HTTP 200 result whole to StoreItemActivity.loadItems, and shows the body of any other
 * status in the activity's status.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class StoreItemUploadCallback extends ApiCallback {

    final StoreItemActivity activity;

    StoreItemUploadCallback(StoreItemActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int taskId, HttpResult result)
    {
        if (result.statusCode != 200)
        {
            activity.showStatus(result.body);
        }
        else
        {
            // Parsing the body is left entirely to loadItems; nothing is checked here.
            activity.loadItems(result);
        }
    }
}
