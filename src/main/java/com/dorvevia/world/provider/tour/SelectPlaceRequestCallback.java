/*
 * Handles server replies to place requests from SelectPlaceActivity. A status other than 200, or a
 * JSON body whose error is 1, is shown as a long toast. Otherwise, request code 102 replaces
 * placeInfo with the returned place and 103 marks it flagged. Both codes then finish the activity
 * with RESULT_OK.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.model.Place;

import org.json.JSONException;
import org.json.JSONObject;

class SelectPlaceRequestCallback extends ApiCallback {

    final SelectPlaceActivity activity;

    SelectPlaceRequestCallback(SelectPlaceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode != 200) {
            Toast.makeText(context, result.body, Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject placeObject = new JSONObject(result.body);
                // An error key with any integer other than 1 is treated as success.
                if (placeObject.has("error") && placeObject.getInt("error") == 1) {
                    Toast.makeText(context, placeObject.getString("message"), Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // Other request codes are parsed but ignored, and the activity stays open.
                switch (requestCode) {
                    case 102:
                        SelectPlaceActivity.placeInfo = new Place(placeObject);
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;

                    case 103:
                        SelectPlaceActivity.placeInfo.flagged = true;
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        break;
                }
            } catch (JSONException e) {
                // A malformed body, or an error value that is not an integer, ends up here and is
                // shown as a toast.
                e.printStackTrace();
                Toast.makeText(context, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
