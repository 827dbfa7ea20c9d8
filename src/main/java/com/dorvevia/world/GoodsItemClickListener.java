/*
 * When an entry in the goods-item dropdown is clicked, it passes that position to
 * saveGoodsItemPreference. This matches what GoodsItemSelectListener does on selection.
 */
package com.dorvevia.world;

import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final SpinnerRestorer spinnerRestorer;

    GoodsItemClickListener(final SpinnerRestorer spinnerRestorer) {
        this.spinnerRestorer = spinnerRestorer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinnerRestorer.activity.saveGoodsItemPreference(position);
    }
}
