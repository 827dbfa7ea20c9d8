/*
 * Tab change listener that calls the activity's updateTabOrientation on every tab switch. The new
 * tab's id is ignored.
 */
package com.dorvevia.world;

import android.widget.TabHost;

class TabChangeHandler implements TabHost.OnTabChangeListener {

    final PersonsActivity activity;

    TabChangeHandler(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.updateTabOrientation();
    }
}
