/*
 * Handles the reply to saving an item class. On success it adopts the server's record for a new
 * class and starts loading its photo slots into the activity's photo grid. On failure it shows a
 * status message, and in both cases the activity stays open.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.ItemType;

import org.json.JSONException;
import org.json.JSONObject;

class StoreItemClassSaveResponseCallback extends ApiCallback {

    final StoreItemClassActivity activity;
    /**
     * Passed on to loadSlotsInBackground rather than called here.
     */
    private final ApiCallback responseCallback;

    StoreItemClassSaveResponseCallback(StoreItemClassActivity activity,
                                       Context context,
                                       ApiCallback listener) {
        super(context);
        this.activity = activity;
        this.responseCallback = listener;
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
            try {
                JSONObject jsonResult = new JSONObject(result.body);
                // Only an "error" value of 1 is a failure; a reply without "error", or with
                // another value, is success.
                if (jsonResult.has("error") && jsonResult.getInt("error") == 1)
                {
                    activity.showStatus(jsonResult.getString("message"));
                }
                else
                {
                    // Replacing editedItemClass with the parsed reply before the load lets a new
                    // class, whose id was 0, load its slots under the id the parsed ItemType
                    // carries.
                    if (StoreItemClassActivity.editedItemClass.assetItemClassId == 0) {
                        // created new item
                        StoreItemClassActivity.editedItemClass = new ItemType(jsonResult);
                    }
                    ListingShareUtils.menuItems.loadSlotsInBackground(activity, responseCallback,
                            StoreItemClassActivity.editedItemClass.assetItemClassId,
                            activity.photoGrid);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                activity.showStatus(e.toString() + ": " + e.getMessage());
            }
        }
    }
}
