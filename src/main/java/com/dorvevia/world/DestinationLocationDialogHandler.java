/*
 * Handles the confirmed location-type dialog opened from the destination pick button. When the
 * current-position radio button is checked, it copies the activity's current location into
 * destLatLng and starts a reverse geocode whose result goes to DestinationLocationResultTask. Any
 * other choice does nothing here.
 */
package com.dorvevia.world;

import android.app.AlertDialog;
import android.widget.RadioGroup;

class DestinationLocationDialogHandler extends DialogCallbacks {

    final DestinationPickClickListener destination;

    DestinationLocationDialogHandler(final DestinationPickClickListener destination) {
        this.destination = destination;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String inputText) {
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.locationTypeRadioGroup);
        int selectedId = radioGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.radioCurrentPosition) {
            // destLatLng is assigned before geocoding, and the result task never touches it, so
            // the coordinates stay set whatever the geocode returns.
            destination.activity.destLatLng = destination.activity.location;
            MapsHelper.reverseGeocode(destination.activity.getApplicationContext(), destination.activity.destLatLng, new DestinationLocationResultTask(this));
        }
    }
}
