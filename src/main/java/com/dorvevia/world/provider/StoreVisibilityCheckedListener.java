/*
 * Shows StoreActivity's sale table while the switch is checked and hides it otherwise; GONE also
 * frees its space.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class StoreVisibilityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final StoreActivity activity;
    StoreVisibilityCheckedListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean active) {
        activity.forSaleTableLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }
}
