/*
 * Fills the activity's skypeID and phone number views from a JSON reply. requestCode is ignored,
 * and only status 200 is parsed.
 */
package com.dorvevia.world;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the person's Skype id and phone number from getPersonContactInfo.php. Errors are only
 * printed and leave the fields as they were.
 */
class ContactInfoHandler extends ApiCallback {
    final ClientActivity activity;

    ContactInfoHandler(ClientActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode != 200) {
            System.out.println(result.body);
            return;
        }
        try {
            JSONObject info = new JSONObject(result.body);
            // Because optString falls back to "", a key missing from the reply clears a field that
            // showed text before.
            activity.skypeIDTextView.setText(info.optString("skypeID", ""));
            activity.phoneNoTextView.setText(info.optString("phoneNo", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
