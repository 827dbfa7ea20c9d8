/*
 * Forwards a tapped row's position to StoreItemActivity.onGoodsItemPicked; the row view and id are
 * ignored.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

class StoreItemListItemClickListener implements AdapterView.OnItemClickListener {
    final StoreItemActivity activity;

    StoreItemListItemClickListener(StoreItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onGoodsItemPicked(position);
    }
}
