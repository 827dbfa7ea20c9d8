/*
 * Closes the settings screen on click by calling finish() on the SettingsActivity it was built
 * with.
 */
package com.dorvevia.world;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    FinishActivityClickListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
