/*
 * Handles the reply to saving ServiceActivity.pendingService. A non-200 status or a JSON error
 * flag of 1 is shown as status text. Otherwise the service's photos are handed on with its asset
 * id, and PhotoUploadResponseHandler finishes the activity when that step answers.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.TurnService;

import org.json.JSONException;
import org.json.JSONObject;

class SaveServiceResponseHandler extends ApiCallback {
    final ServiceActivity activity;
    SaveServiceResponseHandler(ServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if(result.statusCode != 200) {
            activity.setStatus(result.body);
        } else {
            try {

                JSONObject json = new JSONObject(result.body);
                if(json.has("error") && json.getInt("error") == 1)
                    activity.setStatus(json.getString("message"));
                else {
                    // An asset id of 0 marks a new service, which is replaced by a TurnService
                    // built from the reply so that the photo step below runs with the id the reply
                    // carries.
                    if(ServiceActivity.pendingService.assetId == 0)
                        ServiceActivity.pendingService = new TurnService(json);

                    PhotoUploadResponseHandler cb = new PhotoUploadResponseHandler(this, context);
                    // The handler gets this object so it can reach the same activity for progress
                    // and finishing.
                    ListingShareUtils.assets.loadSlotsInBackground(activity, cb, ServiceActivity.pendingService.assetId, activity.photoGrid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.setStatus(e.toString() + ": "+ e.getMessage());
            }
        }

    }
}
