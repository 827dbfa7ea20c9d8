/*
 * Turns the person-save reply into UI. Every reply first ends the saving state. A non-200 status,
 * an error flag in the JSON or an unparsable body each produce a long toast, and only a clean
 * reply finishes the activity.
 */
package com.dorvevia.world;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the update_person.php reply. On success the person screen returns RESULT_OK, so the
 * persons list is fetched again; an error keeps the screen open and shows the server's message.
 */
class PhotoUploadListener extends ApiCallback {
    final ClientActivity activity;

    PhotoUploadListener(ClientActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        activity.setSaving(false);
        if (result.statusCode != 200) {
            Toast.makeText(context, "Server response error " + result.statusCode + ": " + result.body, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject response = new JSONObject(result.body);
            // optInt falls back to 0, so a reply without an error field counts as success.
            if (response.optInt("error", 0) > 0) {
                Toast.makeText(context, response.optString("message"), Toast.LENGTH_LONG).show();
            } else {
                activity.setResult(ClientActivity.RESULT_OK);
                activity.finish();
            }
        } catch (JSONException e) {
            // A parse failure is logged as well as shown, and the screen stays open.
            e.printStackTrace();
            Toast.makeText(context, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
