/*
 * API callback that parses a 200 response as one JSON place and appends it to
 * TourScheduleActivity.scheduleModel. A positive error field, a parse failure or a non-200 status
 * each produce a toast through the activity's static showToast.
 */
package com.dorvevia.world.provider.tour;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.model.Place;

import org.json.JSONException;
import org.json.JSONObject;

class TourListLoadCallback extends ApiCallback {

    TourListLoadCallback(Context context) {
        super(context);
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode == 200) {
            try {
                String jsonResult = result.body;
                JSONObject jsonTour = new JSONObject(jsonResult);

                // A missing error key, or an error value of 0, counts as success.
                if (jsonTour.has("error") && jsonTour.getInt("error") > 0) {
                    TourScheduleActivity.showToast(jsonTour.getString("message"));
                } else {
                    Place place = new Place(jsonTour);
                    TourScheduleActivity.scheduleModel.add(place);
                }
            } catch(JSONException e) {
                e.printStackTrace();
                TourScheduleActivity.showToast(e.toString() + ": " +  e.getMessage());
            }
        } else {
            // Non-200 responses show the raw body text.
            TourScheduleActivity.showToast(result.body);
        }
    }
}
