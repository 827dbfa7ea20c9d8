/*
 * Passes a 200 reply for the slot list to the activity's loadSlots. For any other code it shows
 * the raw body as status. The request id is ignored.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class StoreSlotLoadResponseHandler extends ApiCallback {
    final StoreSlotActivity activity;

    StoreSlotLoadResponseHandler(StoreSlotActivity activity,Context context) {
        super(context);
        this.activity = activity; }

    @Override
    public void onResult (int id,HttpResult result) {
        if(result.statusCode == 200) {
            activity.loadSlots(result);
        } else {
            activity.setStatus(result.body);
        }
    }
}
