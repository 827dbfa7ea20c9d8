/*
 * Handles the slot-type delete reply. On success it finishes the screen with RESULT_OK. Otherwise
 * it leaves the screen open and shows a status message: the server's message, the exception text,
 * or the raw body for a non-200 code. It reaches the activity through the confirm listener that
 * created it.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class StoreSlotTypeDeleteResponseHandler extends ApiCallback {
    final StoreSlotTypeDeleteConfirmListener owner;

    StoreSlotTypeDeleteResponseHandler(StoreSlotTypeDeleteConfirmListener owner,Context context) {
        super(context);
        this.owner = owner; }

    @Override
    public void onResult(int id,HttpResult result) {
        if(result.statusCode == 200) {
            try {
                JSONObject rows = new JSONObject(result.body);
                // A 200 reply can still carry error 1 with a message. A missing "error" key, or
                // any other value, counts as a completed delete.
                if(rows.has("error") && rows.getInt("error")==1) {
                    owner.activity.setStatus(rows.getString("message"));
                } else {
                    owner.activity.setResult(Activity.RESULT_OK);
                    owner.activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.activity.setStatus(e.toString() + ": " + e.getMessage());
            }
        } else {
            owner.activity.setStatus(result.body);
        }
    }
}
