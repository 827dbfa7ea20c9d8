/*
 * Click handler that forwards to ClientActivity's photoState to crop the photo; it holds no state
 * of its own.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * Crops the current photo.
 */
class TertiaryClickListener implements View.OnClickListener {
    final ClientActivity activity;

    TertiaryClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoState.cropPhoto();
    }
}
