/*
 * Shows StoreActivity's rent table while the switch is checked and hides it otherwise; GONE also
 * frees the space the layout took.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class StoreActiveCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final StoreActivity activity;
    StoreActiveCheckedListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean active) {
        activity.forRentTableLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
