/*
 * Handles the confirmed location-type dialog opened from the origin pick button. When the
 * current-position radio button is checked, it copies the current location into pickupLatLng and
 * reverse-geocodes it, with OriginLocationResultTask receiving the result. Other choices do
 * nothing here.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.RadioGroup;

class OriginLocationDialogHandler extends DialogCallbacks {

    final OriginPickClickListener origin;

    OriginLocationDialogHandler(final OriginPickClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String inputText) {
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.locationTypeRadioGroup);
        int selectedId = radioGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.radioCurrentPosition) {
            // pickupLatLng is set before the geocode and stays set whatever the result task
            // receives.
            origin.activity.pickupLatLng = origin.activity.location;
            MapsHelper.reverseGeocode(origin.activity.getApplicationContext(), origin.activity.pickupLatLng, new OriginLocationResultTask(this));
        }
    }
}
