/*
 * Click handler that forwards to ClientActivity's photoState to pick a gallery photo; it holds no
 * state of its own.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * Picks a photo from the gallery.
 */
class SecondaryClickListener implements View.OnClickListener {
    final ClientActivity activity;

    SecondaryClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoState.pickPhoto();
    }
}
