/*
 * Opens a color picker for the vehicle when the activity allows color editing. While colorEnabled
 * is false, clicks do nothing.
 */
package com.dorvevia.world.provider;

import android.app.DialogFragment;
import android.graphics.Color;
import android.view.View;

import com.dorvevia.world.R;
import com.dorvevia.world.colorpicker.ColorPickerDialog;

class VehicleColorClickListener implements View.OnClickListener {
    final VehicleActivity activity;

    VehicleColorClickListener (VehicleActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if(activity.colorEnabled) {
            // OR-ing the stored rank with Color.BLACK sets the alpha byte to 0xFF. The picker
            // therefore starts from an opaque color made from the stored RGB bits.
            ColorPickerDialog fragment = ColorPickerDialog.newInstance(123, "Pick a color",
                    "OK", Color.BLACK | VehicleActivity.asset.rank, true);
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
            fragment.show(activity.getFragmentManager(), "d");
        }
    }
}
