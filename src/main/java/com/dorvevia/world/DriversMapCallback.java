/*
 * Accepts only request code 1 with status 200, passing the raw body to loadDrivers. Any other
 * reply is dropped silently, and the map stays as it was until the timer's next request.
 */
package com.dorvevia.world;

import android.content.Context;

/**
 * Hands the drivers list to the map; failed requests wait for the next poll.
 */
class DriversMapCallback extends ApiCallback {

    final DriversMapActivity activity;

    DriversMapCallback(DriversMapActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int requestCode, HttpResult result) {
        if (requestCode == 1 && result.statusCode == 200) {
            activity.loadDrivers(result.body);
        }
    }
}
