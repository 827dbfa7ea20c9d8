/*
 * Called once per DeviceTracker load, regardless of which tracker arrived. It redraws only once
 * the drivers list exists and every entry has a snapshot, so with three drivers nothing is drawn
 * until the last of the three has loaded.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.DeviceTracker;

/**
 * Redraws the drivers once every driver's position has arrived.
 */
class DriversLoadedListener implements Callback<DeviceTracker> {

    final DriversMapActivity activity;

    DriversLoadedListener(DriversMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DeviceTracker tracker) {
        if (activity.drivers == null) {
            return;
        }
        // An empty list skips the loop and redraws at once.
        for (int i = 0; i < activity.drivers.size(); i++) {
            if (!activity.drivers.get(i).hasSnapshot()) {
                return;
            }
        }
        activity.updateLocationMarker(false);
    }
}
