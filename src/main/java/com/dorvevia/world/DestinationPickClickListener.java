/*
 * On a click of the destination pick control, it sets editingPickup to false, focuses the
 * destination field and opens the location-type dialog.
 */
package com.dorvevia.world;

import android.view.View;

class DestinationPickClickListener implements View.OnClickListener {

    final MainActivity activity;

    DestinationPickClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editingPickup = false;
        activity.destEditText.requestFocus();
        // The dialog handler is chained back to this listener and reaches the activity through its
        // activity field.
        AppUtils.showLayoutDialog(activity, activity.getString(R.string.select_destination_type), R.layout.select_location_dialog, new DestinationLocationDialogHandler(this));
    }
}
