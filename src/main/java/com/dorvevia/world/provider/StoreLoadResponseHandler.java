/*
 * Passes a 200 reply, as the whole HttpResult, to StoreActivity.loadAssetItems; any other status
 * puts the raw body in the status text.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class StoreLoadResponseHandler extends ApiCallback {
    final StoreActivity activity;
    StoreLoadResponseHandler(StoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if(result.statusCode != 200) {
            activity.setStatus(result.body);
        } else {
            activity.loadAssetItems(result);
        }
    }
}
