/*
 * Finishes the StoreItemActivity with RESULT_OK when a delete request succeeds, and otherwise
 * shows the reason in its status.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class StoreItemDeleteResponseCallback extends ApiCallback {

    final StoreItemDeleteDialogCallback deleteListener;

    StoreItemDeleteResponseCallback(StoreItemDeleteDialogCallback dialog, Context context) {
        super(context);
        deleteListener = dialog;
    }

    @Override
    public void onResult(int taskId, HttpResult result)
    {
        // A non-200 reply shows the raw body without parsing it.
        if (result.statusCode != 200)
        {
            deleteListener.activity.showStatus(result.body);
        }
        else
        {
            try {
                JSONObject jsonResult = new JSONObject(result.body);
                // Success unless the JSON holds "error" equal to 1: {"error":0} finishes, while
                // {"error":1,"message":"gone"} shows "gone".
                if (!jsonResult.has("error") || jsonResult.getInt("error") != 1)
                {
                    deleteListener.activity.setResult(Activity.RESULT_OK);
                    deleteListener.activity.finish();
                }
                else
                {
                    deleteListener.activity.showStatus(jsonResult.getString("message"));
                }
            }
            catch (JSONException e)
            {
                // Reached for a body that is not a JSON object, a non-integer "error" or a missing
                // "message"; the activity stays open.
                e.printStackTrace();
                deleteListener.activity.showStatus(e.toString() + ": " + e.getMessage());
            }
        }
    }
}
