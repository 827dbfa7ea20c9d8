/*
 * Focus listener for the fare field: on focus it fills the field with the stop's subTotal,
 * formatted by AppUtils.formatPrice, and on losing focus it passes the field to the activity's
 * formatFare.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class ScheduledStopFocusListener implements View.OnFocusChangeListener {

    final ScheduledStopActivity activity;

    ScheduledStopFocusListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText e = (EditText) view;
        if (hasFocus) {
            e.setText(AppUtils.formatPrice(ScheduledStopActivity.visitStop.subTotal));
        } else {
            activity.formatFare(e);
        }
    }

}
