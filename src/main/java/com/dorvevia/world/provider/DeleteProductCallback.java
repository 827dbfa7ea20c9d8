/*
 * Handles the server reply to the product delete request posted by DeleteProductDialogListener. It
 * reaches the activity through that listener, reports failures as status text, and closes the
 * activity with RESULT_OK on success.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

class DeleteProductCallback extends ApiCallback {
    final DeleteProductDialogListener parent;
    DeleteProductCallback(DeleteProductDialogListener parent, Context context) {
        super(context);
        this.parent=parent;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        // A non-200 status shows the raw response body as the status.
        if(result.statusCode!=HttpURLConnection.HTTP_OK) {
            parent.activity.setStatus(result.body);
        } else {
            try {
                JSONObject r=new JSONObject(result.body);
                // A 200 reply can still carry an error flag, but only error equal to 1 counts as
                // failure, so a value such as 2 is treated as success.
                if(r.has("error") && r.getInt("error")==1) {
                    parent.activity.setStatus(r.getString("message"));
                } else {
                    parent.activity.setResult(Activity.RESULT_OK);
                    parent.activity.finish();
                }
            } catch(JSONException e) {
                e.printStackTrace();
                parent.activity.setStatus(e.toString()+": "+e.getMessage());
            }
        }
    }
}
