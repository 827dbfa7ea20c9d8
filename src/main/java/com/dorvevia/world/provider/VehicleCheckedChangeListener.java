/*
 * Shows or hides panels from a checkbox. The price details panel is visible only while this box is
 * checked. The reservation panel is visible while this box or reservationCheckBox is checked, so
 * unchecking this box still leaves it showing if the other box is set.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.CompoundButton;

class VehicleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final VehicleActivity activity;

    VehicleCheckedChangeListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton view,boolean isChecked) {
        activity.priceDetailsPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.reservationPanel .setVisibility(isChecked || activity.reservationCheckBox.isChecked() ?
                View.VISIBLE : View.GONE);
    }
}
