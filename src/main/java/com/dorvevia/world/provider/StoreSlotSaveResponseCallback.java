/*
 * Handles the reply to saving a slot. Success clears the status text and finishes the
 * StoreSlotActivity with RESULT_OK. A non-200 status, a JSON "error" of 1 or unparsable JSON sets
 * a status message and keeps the activity open.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class StoreSlotSaveResponseCallback extends ApiCallback {
    final StoreSlotActivity activity;

    StoreSlotSaveResponseCallback(StoreSlotActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int taskId, HttpResult result)
    {
        if (result.statusCode != 200)
        {
            activity.setStatus(result.body);
        }
        else
        {
            try {
                JSONObject jsonResult = new JSONObject(result.body);
                // Only an "error" of 1 fails; a missing key or any other value counts as success.
                if (jsonResult.has("error") && jsonResult.getInt("error") == 1)
                {
                    activity.setStatus(jsonResult.getString("message"));
                }
                else
                {
                    activity.statusText.setText("");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
            catch (JSONException e)
            {
                // Also reached for a non-integer "error" or a missing "message".
                e.printStackTrace();
                activity.setStatus(e.toString() + ": " + e.getMessage());
            }
        }
    }
}
