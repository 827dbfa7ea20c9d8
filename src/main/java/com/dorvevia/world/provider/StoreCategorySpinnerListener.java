/*
 * Stores the selected position as the store's rtoPayPeriod and shows that period's base fare,
 * raised by rtoPercent, in rtoPeriodFareView.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

import com.dorvevia.world.AppUtils;

class StoreCategorySpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final StoreActivity activity;
    StoreCategorySpinnerListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        StoreActivity.store.rtoPayPeriod = pos;
        // pos indexes getBaseFares(), so the spinner must not list more entries than that array
        // holds.
        double basePrice = StoreActivity.store.getBaseFares()[StoreActivity.store.rtoPayPeriod];
        // The cast keeps the division in floating point; for example, a base of 200 with
        // rtoPercent 10 gives 200 × 1.1 = 220.
        double taxAmount = basePrice * (1 + (double)StoreActivity.store.rtoPercent / 100);
        activity.rtoPeriodFareView.setText(AppUtils.formatMoney(taxAmount));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
