/*
 * Reads the skypeID field of a 200 response into the settings screen and only then starts loading
 * the photo; any other status is just printed.
 */
package com.dorvevia.world;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class SkypeIdCallback extends ApiCallback {
    final SettingsActivity activity;
    SkypeIdCallback(SettingsActivity parentActivity, Context context) {
        super(context);
        activity = parentActivity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode != 200) {
            System.out.println(result.body);
        } else {
            try {
                JSONObject jo = new JSONObject(result.body);
                // A body without skypeID throws here, so neither the text update nor the photo
                // load happens.
                String skypeId = jo.getString("skypeID");
                activity.skypeView.setText(skypeId);
                activity.loadPhoto();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
