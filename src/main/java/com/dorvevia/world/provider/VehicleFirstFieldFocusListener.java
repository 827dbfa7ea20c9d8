/*
 * Ties a text field to the static asset's farePerTurnRate. When the field gains focus, the stored
 * value is shown as a plain price for editing. When it loses focus, non-empty text is parsed,
 * stored, shown again as money and reported through onAssetChanged. Blank text changes nothing.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class VehicleFirstFieldFocusListener implements View.OnFocusChangeListener {
    final VehicleActivity activity;

    VehicleFirstFieldFocusListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText edit = (EditText)view;
        if(hasFocus) {
            edit.setText(AppUtils.formatPrice(VehicleActivity.asset.farePerTurnRate));
        } else {
            String text = AppUtils.getTrimmedText(edit);
            if(!text.isEmpty()) {
                VehicleActivity.asset.farePerTurnRate = AppUtils.parseAmount(text);
                edit.setText(AppUtils.formatMoney(VehicleActivity.asset.farePerTurnRate));
                activity.onAssetChanged(VehicleActivity.asset);
            }
        }
    }
}
