/*
 * Pickup counterpart of DestinationFocusListener: gaining focus sets editingPickup to true, and
 * losing focus calls runPendingSource.
 */
package com.dorvevia.world;

import android.view.View;

class SearchFocusListener2 implements View.OnFocusChangeListener {

    final MainActivity activity;

    SearchFocusListener2(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.editingPickup = true;
        else
            activity.runPendingSource();
    }
}
