/*
 * Focus listener for the entrance fee field: gaining focus fills it with placeInfo.entranceFee,
 * formatted by AppUtils.formatPrice, and losing focus passes the field to the activity's
 * formatFare.
 */
package com.dorvevia.world.provider.tour;

import android.view.View;
import android.widget.EditText;

import com.dorvevia.world.AppUtils;

class SelectPlaceFocusListener implements View.OnFocusChangeListener {

    final SelectPlaceActivity activity;

    SelectPlaceFocusListener(SelectPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText e = (EditText) view;
        if (hasFocus) {
            e.setText(AppUtils.formatPrice(SelectPlaceActivity.placeInfo.entranceFee));
        } else {
            activity.formatFare(e);
        }
    }

}
