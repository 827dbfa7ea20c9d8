/*
 * Acts only when the field loses focus. Non-empty trimmed text is parsed as a whole number into
 * the static asset's rtoPercent and reported through onAssetChanged rather than refreshPrices.
 * Blank text keeps the old value, and gaining focus changes nothing.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class VehicleYieldFocusListener implements View.OnFocusChangeListener {
    final VehicleActivity activity;

    VehicleYieldFocusListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String text = AppUtils.getTrimmedText((EditText) view);
            if (!text.isEmpty()) {
                VehicleActivity.asset.rtoPercent = Integer.parseInt(text);
                activity.onAssetChanged(VehicleActivity.asset);
            }
        }
    }
}
