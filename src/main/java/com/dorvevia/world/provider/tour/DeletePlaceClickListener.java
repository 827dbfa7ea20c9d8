/*
 * Click handler that opens a confirmation dialog for deleting the place held in the static
 * SelectPlaceActivity.placeInfo.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

class DeletePlaceClickListener implements View.OnClickListener {

    final SelectPlaceActivity activity;

    DeletePlaceClickListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown only when the place's entityId is not 0 and the activity allows
        // editing.
        if (SelectPlaceActivity.placeInfo.entityId != 0 && activity.canEdit) {
            String message = "Delete place [" + SelectPlaceActivity.placeInfo + "] and all scheduled visits to it.\n"
                    + "Are you sure?";
            activity.showConfirmDialog("Delete place", message);
        }
    }
}
