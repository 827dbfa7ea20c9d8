/*
 * Calls the activity's onTextConfirmed when the attached view loses focus, so leaving the field
 * counts as confirming its text.
 */
package com.dorvevia.world;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final GetLocationActivity activity;

    SearchFocusListener(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.onTextConfirmed();
        }
    }
}
