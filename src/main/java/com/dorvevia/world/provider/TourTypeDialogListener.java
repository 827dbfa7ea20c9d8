/*
 * Turns the entry picked in the tour type dialog into a new Tour for the current server user and
 * starts TourActivity from the products screen.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.provider.tour.TourActivity;
import com.dorvevia.world.tour.Tour;

class TourTypeDialogListener extends DialogCallbacks {
    final ProductTourClickListener parent;

    TourTypeDialogListener(ProductTourClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String id) {
        // The id string goes through Integer.parseInt unchecked, so each dialog entry value must
        // be an integer.
        TourActivity.startTour(this.parent.activity, new Tour(AppUtils.serverConfig.userId, Integer.parseInt(id)));
    }
}
