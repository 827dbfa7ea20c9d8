/*
 * Passes each spinner selection's position to ServiceActivity.onServiceItemSelected, as
 * ServiceItemClickListener does for list taps.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

class ServiceSpinnerSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final ServiceActivity activity;
    ServiceSpinnerSelectedListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.onServiceItemSelected(position);
    }

    /**
     * Losing the selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
