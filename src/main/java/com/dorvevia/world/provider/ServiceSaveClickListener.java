/*
 * On click, asks ServiceActivity to show its turn duration picker; nothing is saved here.
 */
package com.dorvevia.world.provider;

import android.view.View;

class ServiceSaveClickListener implements View.OnClickListener {
    final ServiceActivity activity;
    ServiceSaveClickListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTurnDurationPicker();
    }
}
