/*
 * Turns the entry picked in the accommodation type dialog into a new Accommodation for the current
 * server user, then opens AccommodationActivity from the products screen that showed the dialog.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.model.Accommodation;

class AccommodationTypeDialogListener extends DialogCallbacks {
    final ProductAccommodationClickListener parent;

    AccommodationTypeDialogListener(ProductAccommodationClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String id) {
        // The id string is passed to Integer.parseInt as it arrives, so each entry value in the
        // dialog must be an integer.
        AccommodationActivity.start(this.parent.activity, new Accommodation(AppUtils.serverConfig.userId, Integer.parseInt(id)));
    }
}
