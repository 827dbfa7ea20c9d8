/*
 * Forwards a tap on a list item to ServiceActivity.onServiceItemSelected with its position, the
 * same method the spinner listener calls on selection.
 */
package com.dorvevia.world.provider;

import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceActivity activity;
    ServiceItemClickListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onServiceItemSelected(position);
    }
}
