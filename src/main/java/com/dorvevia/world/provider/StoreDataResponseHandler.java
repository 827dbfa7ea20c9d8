/*
 * Passes a 200 reply, as the whole HttpResult, to StoreActivity.loadSlotItems; any other status
 * shows the raw body as status text.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class StoreDataResponseHandler extends ApiCallback {
    final StoreActivity activity;
    StoreDataResponseHandler(StoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if(result.statusCode != 200) {
            activity.setStatus(result.body);
        } else {
            activity.loadSlotItems(result);
        }
    }
}
