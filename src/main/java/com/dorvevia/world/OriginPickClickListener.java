/*
 * On a click of the origin pick control, it sets editingPickup to true, focuses the source field
 * and opens the location-type dialog. The OriginLocationDialogHandler it passes reaches the
 * activity through this listener.
 */
package com.dorvevia.world;

import android.view.View;

class OriginPickClickListener implements View.OnClickListener {

    final MainActivity activity;

    OriginPickClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editingPickup = true;
        activity.sourceEditText.requestFocus();
        AppUtils.showLayoutDialog(activity, activity.getString(R.string.select_source_type), R.layout.select_location_dialog, new OriginLocationDialogHandler(this));
    }
}
