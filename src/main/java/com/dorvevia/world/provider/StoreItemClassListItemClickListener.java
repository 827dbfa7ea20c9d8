/*
 * Forwards a tapped list row's position to StoreItemClassActivity.onGoodsItemPicked; the row view
 * and id are not used.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

class StoreItemClassListItemClickListener implements AdapterView.OnItemClickListener {
    final StoreItemClassActivity activity;

    StoreItemClassListItemClickListener(StoreItemClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onGoodsItemPicked(position);
    }
}
