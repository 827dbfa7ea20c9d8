/*
 * Tracks focus on the destination field. Gaining focus sets editingPickup to false, so the
 * activity treats the destination as the end being edited, and losing focus calls
 * runPendingDestination.
 */
package com.dorvevia.world;

import android.view.View;

class DestinationFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    DestinationFocusListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.editingPickup = false;
        else
            activity.runPendingDestination();
    }
}
