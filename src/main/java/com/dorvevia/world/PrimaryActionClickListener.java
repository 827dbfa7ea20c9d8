/*
 * Starts picking a photo through the settings screen's photo handler on every click, with no check
 * for an existing file.
 */
package com.dorvevia.world;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    PrimaryActionClickListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.photoHandler.pickPhoto();
    }
}
