/*
 * Timer task that requests the drivers list through the activity's callback with request code 1,
 * the code DriversMapCallback checks for.
 */
package com.dorvevia.world;

import java.util.TimerTask;

/**
 * Asks the server for the user's drivers; runs on the refresh timer.
 */
class DriverPollTask extends TimerTask {

    final DriversMapActivity activity;

    DriverPollTask(DriversMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NetworkUtils.requestUrl(activity.callback, "https://server.example/client/getDrivers.php", 1);
    }
}
