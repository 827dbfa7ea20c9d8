/*
 * Opens StoreActivity for the store chosen in the store spinner. When the spinner has no selected
 * item, it shows a no-stores toast instead.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;
import com.dorvevia.world.model.Store;

class VehicleStoreClickListener implements View.OnClickListener {
    final VehicleActivity activity;

    VehicleStoreClickListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Store store = (Store) activity.storeSpinner.getSelectedItem();
        if(store == null) {
            activity.showToast(R.string.no_stores);
        } else {
            StoreActivity.launch(activity, store);
        }
    }
}
