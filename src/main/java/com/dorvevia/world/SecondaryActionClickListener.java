/*
 * Crops the photo on every click, without the file check the guarded listeners make first.
 */
package com.dorvevia.world;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SecondaryActionClickListener(SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.photoHandler.cropPhoto();
    }
}
