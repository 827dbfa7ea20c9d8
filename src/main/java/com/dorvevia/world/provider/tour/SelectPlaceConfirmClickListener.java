/*
 * Confirm handler that, when editing is allowed, copies the address and name fields into the
 * static placeInfo and sends it through PlaceMapList.updatePlace with request code 102.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.view.PlaceMapList;

class SelectPlaceConfirmClickListener implements View.OnClickListener {

    final SelectPlaceActivity activity;

    SelectPlaceConfirmClickListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canEdit) {
            SelectPlaceActivity.placeInfo.address = activity.addressTextView.getText().toString();
            SelectPlaceActivity.placeInfo.name = AppUtils.getTextOrNull(activity.nameEditText);
            // Nothing is sent when the name field yields null; otherwise the fee field is
            // formatted before the update.
            if (SelectPlaceActivity.placeInfo.name != null) {
                activity.formatFare(activity.feeEditText);
                PlaceMapList.updatePlace(SelectPlaceActivity.placeInfo, activity.loadListener, 102);
            }
        }
    }

}
