/*
 * Handles StoreActivity replies by request code, showing errors as long toasts rather than status
 * text. Code 100 follows a save: it creates the Store from the reply when it had no id, then hands
 * its photos on with StorePhotoUploadResponseHandler. Code 101 follows a delete and closes the
 * activity with RESULT_OK.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.Store;

import org.json.JSONException;
import org.json.JSONObject;

class StoreSaveResponseHandler extends ApiCallback {
    final StoreActivity activity;
    StoreSaveResponseHandler(StoreActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        // A non-200 status stops here for every request code.
        if(result.statusCode != 200) {
            Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject json;
            // Codes other than 100 and 101 do nothing.
            switch (requestCode) {
                case 100:
                    // The body is parsed only for a new store; a store with an id keeps its object
                    // and skips the error check.
                    if(StoreActivity.store.assetId == 0) {
                        json = new JSONObject(result.body);
                        if (json.has("error") && json.getInt("error") == 1) {
                            Toast.makeText(context, json.getString("message"), Toast.LENGTH_LONG).show();
                            return;
                        }

                        StoreActivity.store = new Store(json);
                    }

                    StorePhotoUploadResponseHandler cb = new StorePhotoUploadResponseHandler(this, context);
                    // The Store must be replaced first, since its asset id is the one passed along
                    // with the photos.
                    ListingShareUtils.assets.loadSlotsInBackground(activity, cb, StoreActivity.store.assetId, activity.photoAdapter);
                    break;
                case 101:
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
            }
        } catch (JSONException e) {
            // A body that is not a JSON object, a non-integer error or a missing message ends up
            // here.
            e.printStackTrace();
            Toast.makeText(context, e.toString() + ": "+ e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
