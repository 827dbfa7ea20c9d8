/*
 * Handles the reply to a room-type load. A non-200 code, a server error flag or unparsable JSON
 * each end up as text on the activity's status line. A good reply may replace the static
 * AccoRoomTypeActivity.roomTypeData and then starts the slot load for that room type's
 * slotClassId. The handler passed in is not called here; it is only forwarded to that slot load,
 * along with the activity's photoAdapter.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.SlotClass;

import org.json.JSONException;
import org.json.JSONObject;

class AccoRoomTypeLoadResponseHandler extends ApiCallback {
    final AccoRoomTypeActivity activity;
    private final ApiCallback handler;

    AccoRoomTypeLoadResponseHandler(AccoRoomTypeActivity activity, Context context, ApiCallback handler) {
        super(context);
        this.activity = activity;
        this.handler = handler; }

    @Override
    public void onResult(int id, HttpResult result) {
        if(result.statusCode != 200) {
            activity.setStatus(result.body);
        } else {
            try {
                JSONObject rows = new JSONObject(result.body);
                // An "error" key whose value is anything other than 1 counts as success, the same
                // as having no "error" key.
                if(rows.has("error") && rows.getInt("error")==1) {
                    activity.setStatus(rows.getString("message"));
                } else {
                    // A slotClassId of 0 means no room type is held yet, so only then is the
                    // parsed reply stored. A room type already held is kept, and its slots are
                    // loaded again.
                    if(AccoRoomTypeActivity.roomTypeData.slotClassId == 0) {
                        AccoRoomTypeActivity.roomTypeData = new SlotClass(rows);
                    }
                    ListingShareUtils.slotClasses.loadSlotsInBackground(activity, handler, AccoRoomTypeActivity.roomTypeData.slotClassId, activity.photoAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.setStatus(e.toString() + ": " + e.getMessage());
            }
        }
    }
}
