/*
 * Receives a device record and copies its phone number into the settings screen's phone edit box.
 */
package com.dorvevia.world;

import com.dorvevia.world.model.DeviceTracker;

class SettingsTextListener implements Callback<DeviceTracker> {
    final SettingsActivity activity;
    SettingsTextListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void accept(DeviceTracker tracker) {
        activity.phoneEdit.setText(tracker.phoneNo);
    }
}
