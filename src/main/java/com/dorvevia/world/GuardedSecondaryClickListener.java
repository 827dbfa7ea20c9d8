/*
 * Runs the photo handler's crop only when the handler reports a file and otherwise ignores the
 * click, just as the primary guarded listener does.
 */
package com.dorvevia.world;

import android.view.View;

class GuardedSecondaryClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    GuardedSecondaryClickListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.photoHandler.hasFile()) {
            activity.photoHandler.cropPhoto();
        }
    }
}
