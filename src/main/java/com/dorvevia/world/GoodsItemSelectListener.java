/*
 * Passes each goods-item selection position to saveGoodsItemPreference, the same call
 * GoodsItemClickListener makes on a click; an empty selection does nothing. SpinnerRestorer
 * attaches it only after restoring the saved item.
 */
package com.dorvevia.world;

import android.view.View;
import android.widget.AdapterView;

class GoodsItemSelectListener implements AdapterView.OnItemSelectedListener {

    final SpinnerRestorer spinnerRestorer;

    GoodsItemSelectListener(final SpinnerRestorer spinnerRestorer) {
        this.spinnerRestorer = spinnerRestorer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        spinnerRestorer.activity.saveGoodsItemPreference(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
