/*
 * Click handler for ClientActivity's photo. On every click it chooses between cropping and
 * picking, depending on whether photoState has a file.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * A click on the photo crops it when there is one, and otherwise picks one.
 */
class ConditionalClickListener implements View.OnClickListener {
    final ClientActivity activity;

    ConditionalClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check runs on each click, so the same view switches to cropping as soon as a picked
        // photo exists.
        if (activity.photoState.hasFile()) {
            activity.photoState.cropPhoto();
        } else {
            activity.photoState.pickPhoto();
        }
    }
}
