/*
 * API callback that hands a 200 response to the activity's loadStops and otherwise shows the
 * response body in a toast; the request code is not read.
 */
package com.dorvevia.world.provider.tour;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

class TourRefreshCallback extends ApiCallback {
    final TourScheduleActivity activity;

    TourRefreshCallback(TourScheduleActivity tread, Context context) {
        super(context);
        activity = tread;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (result.statusCode == 200) {
            activity.loadStops(result);
        } else {
            TourScheduleActivity.showToast(result.body);
        }
    }
}
