/*
 * Turns the entry picked in the facility type dialog into a new Facility for the current server
 * user and opens FacilityActivity from the products screen.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.model.Facility;

class FacilityTypeDialogListener extends DialogCallbacks {
    final ProductFacilityClickListener parent;

    FacilityTypeDialogListener(ProductFacilityClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String id) {
        // The id string must parse as an integer, because Integer.parseInt receives it as it
        // arrives.
        FacilityActivity.launch(this.parent.activity, new Facility(AppUtils.serverConfig.userId, Integer.parseInt(id)));
    }
}
