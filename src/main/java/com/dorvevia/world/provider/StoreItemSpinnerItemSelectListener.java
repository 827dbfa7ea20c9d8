/*
 * Forwards a spinner selection's position to StoreItemActivity.onGoodsItemPicked.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

class StoreItemSpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
    final StoreItemActivity activity;

    StoreItemSpinnerItemSelectListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.onGoodsItemPicked(position);
    }

    /**
     * With nothing selected, the picked goods item stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
