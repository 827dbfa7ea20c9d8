/*
 * Handles the reply to the slot class delete request for the AccoRoomTypeActivity held by the
 * dialog callback. A non-200 status or a JSON error flag is shown as status text; any other reply
 * sets RESULT_OK and closes the activity.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteSlotClassResponseHandler extends ApiCallback {
    final DeleteSlotClassDialogCallback dialogCallback;
    DeleteSlotClassResponseHandler(DeleteSlotClassDialogCallback dcb, Context context) {
        super(context);
        this.dialogCallback = dcb;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if(result.statusCode != 200) {
            dialogCallback.activity.setStatus(result.body);
        } else {
            try {

                JSONObject json = new JSONObject(result.body);
                // An error value of 1 is the only failure signal; a missing error key or any other
                // value falls through to success.
                if(json.has("error") && json.getInt("error") == 1)
                    dialogCallback.activity.setStatus(json.getString("message"));
                else {
                    dialogCallback.activity.setResult(Activity.RESULT_OK);
                    dialogCallback.activity.finish();
                }

            } catch (JSONException e) {
                // A body that is not a JSON object, a non-integer error or a missing message lands
                // here, and the exception text is shown as status.
                e.printStackTrace();
                dialogCallback.activity.setStatus(e.toString() + ": "+ e.getMessage());
            }
        }
    }
}
