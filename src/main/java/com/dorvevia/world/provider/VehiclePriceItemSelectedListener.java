/*
 * When a pay period is picked, its position is stored as the asset's rtoPayPeriod. The listener
 * then shows that period's base fare and fare-table price, each raised by rtoPercent and formatted
 * as money. The chosen position is used directly as the index into both arrays.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class VehiclePriceItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final VehicleActivity activity;

    VehiclePriceItemSelectedListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        VehicleActivity.asset.rtoPayPeriod = pos;
        double[] fares = VehicleActivity.asset.getBaseFares(), fareTable = VehicleActivity.asset.getFareTable();
        // Raise the selected period's fares by the RTO percentage
        double fare = fares[VehicleActivity.asset.rtoPayPeriod] * (1 + VehicleActivity.asset.rtoPercent / 100.0);
        // Dividing by 100.0 keeps the math in floating point. For example, a table price of 200
        // with rtoPercent 10 gives 200 * 1.1 = 220.
        double price = fareTable[VehicleActivity.asset.rtoPayPeriod] * (1 + VehicleActivity.asset.rtoPercent / 100.0);
        activity.baseFareText.setText(AppUtils.formatMoney(fare));
        activity.fareTableText.setText(AppUtils.formatMoney(price));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
