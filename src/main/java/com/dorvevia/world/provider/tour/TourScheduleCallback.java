/*
 * API callback for the tour schedule screen that branches on the action code. Code 100 loads the
 * schedule list and updates the location marker. Codes 101 (save) and 102 (delete) close the
 * activity with RESULT_OK. Non-200 statuses and JSON failures are shown as toasts.
 */
package com.dorvevia.world.provider.tour;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.tour.TourSchedule;

import org.json.JSONException;
import org.json.JSONObject;

class TourScheduleCallback extends ApiCallback {
    final TourScheduleActivity activity;

    TourScheduleCallback(TourScheduleActivity tread, Context context) {
        super(context);
        activity = tread;
    }

    @Override
    public void onResult(int actionCode, HttpResult result) {
        if (result.statusCode == 200) {
            // Load responses (100) skip this check. For the other codes, a positive error field
            // shows the server's message and returns before the activity can close.
            if (actionCode != 100) {
                try {
                    JSONObject response = new JSONObject(result.body);
                    if (response.has("error") && response.getInt("error") > 0) {
                        TourScheduleActivity.showToast(response.getString("message"));
                        return;
                    }
                } catch(JSONException e) {
                    // A body that is not a JSON object is reported here, but execution still
                    // continues into the switch below, so code 102 still closes the activity.
                    e.printStackTrace();
                    TourScheduleActivity.showToast(e.toString() + ": " +  e.getMessage());
                }
            }

            try {
                switch (actionCode) {
                case 100:
                    // Schedules loaded
                    TourScheduleActivity.loadSchedules(result);
                    activity.updateLocationMarker(true);
                    break;
                case 101:
                    // Schedule saved; a new schedule takes the server's data
                    if (TourScheduleActivity.scheduleData.scheduleId == 0) {
                        JSONObject jsonSchedule = new JSONObject(result.body);
                        TourScheduleActivity.scheduleData = new TourSchedule(jsonSchedule);
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                case 102:
                    // Schedule deleted
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                }
            } catch(JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, e.toString() + ": " +  e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Non-200 statuses show the code and body through the base class's context.
            Toast.makeText(context, "Error " + result.statusCode + ": " + result.body, Toast.LENGTH_LONG).show();
        }
    }
}
