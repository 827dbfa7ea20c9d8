/*
 * Acts only when the field loses focus. Non-empty trimmed text is parsed as a whole number into
 * the static asset's bookingLeadHours, and then the activity refreshes its prices. Blank text
 * keeps the old value, and gaining focus changes nothing.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class VehicleCountFocusListener implements View.OnFocusChangeListener {
    final VehicleActivity activity;

    VehicleCountFocusListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String text = AppUtils.getTrimmedText((EditText) view);
            if (!text.isEmpty()) {
                VehicleActivity.asset.bookingLeadHours = Integer.parseInt(text);
                activity.refreshPrices();
            }
        }
    }
}
