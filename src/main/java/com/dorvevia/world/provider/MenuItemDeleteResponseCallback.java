/*
 * Reads the server's reply to a menu item type delete. On success it closes MenuItemClassActivity
 * with RESULT_OK (-1). On any failure it leaves the screen open and writes the reason to its
 * status line.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class MenuItemDeleteResponseCallback extends ApiCallback {
    final MenuItemDeleteDialogListener parent;

    MenuItemDeleteResponseCallback(MenuItemDeleteDialogListener listener, Context context) {
        super(context);
        this.parent = listener;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        // A status other than 200 shows the raw response body as the status text, and no JSON is
        // parsed.
        if (result.statusCode != 200) {
            this.parent.activity.setStatus(result.body);
            return;
        }
        try {
            JSONObject response = new JSONObject(result.body);
            // Only an "error" value of exactly 1 counts as failure. A missing key, 0 or 2 all take
            // the success path and finish the activity.
            if (!response.has("error") || response.getInt("error") != 1) {
                this.parent.activity.setResult(-1);
                this.parent.activity.finish();
            } else {
                this.parent.activity.setStatus(response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.parent.activity.setStatus(e.toString() + ": " + e.getMessage());
        }
    }
}
