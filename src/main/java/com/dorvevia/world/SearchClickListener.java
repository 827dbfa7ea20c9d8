/*
 * Forwards any click on the attached view to the activity's onTextConfirmed, with nothing done in
 * the listener itself.
 */
package com.dorvevia.world;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final GetLocationActivity activity;

    SearchClickListener(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTextConfirmed();
    }
}
