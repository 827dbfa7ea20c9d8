/*
 * Handles the slot-type save reply. On success it clears the status line, sets RESULT_OK and
 * finishes the screen. A non-200 code, error 1 with a message, or unparsable JSON instead leaves
 * the screen open with that text shown as status.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class StoreSlotTypeSaveResponseHandler extends ApiCallback {
    final StoreSlotTypeActivity activity;

    StoreSlotTypeSaveResponseHandler(StoreSlotTypeActivity activity,Context context) {
        super(context);
        this.activity = activity; }

    @Override
    public void onResult(int id,HttpResult result) {
        if(result.statusCode == 200) {
            try {
                JSONObject rows = new JSONObject(result.body);
                if(rows.has("error") && rows.getInt("error")==1) {
                    activity.setStatus(rows.getString("message"));
                } else {
                    // Emptying the status line before finishing means no earlier error message is
                    // left showing on the screen.
                    activity.statusText.setText("");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.setStatus(e.toString() + ": " + e.getMessage());
            }
        } else {
            activity.setStatus(result.body);
        }
    }
}
