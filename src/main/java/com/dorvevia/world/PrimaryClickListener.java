/*
 * Click handler that forwards to ClientActivity's photoState to start a camera capture; it holds
 * no state of its own.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * Takes a new photo with the camera.
 */
class PrimaryClickListener implements View.OnClickListener {
    final ClientActivity activity;

    PrimaryClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoState.takePhoto();
    }
}
