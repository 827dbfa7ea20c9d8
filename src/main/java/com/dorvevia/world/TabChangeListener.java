/*
 * Calls refreshMapSize on the activity whenever the tab host switches tabs; the tab id string is
 * not used.
 */
package com.dorvevia.world;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    TabChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String s) {
        activity.refreshMapSize();
    }
}
