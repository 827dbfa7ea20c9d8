/*
 * Crops the settings screen's photo on click, but only when its photo handler reports a file; with
 * no file the click does nothing.
 */
package com.dorvevia.world;

import android.view.View;

class GuardedPrimaryClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    GuardedPrimaryClickListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoHandler.hasFile()) {
            activity.photoHandler.cropPhoto();
        }
    }
}
