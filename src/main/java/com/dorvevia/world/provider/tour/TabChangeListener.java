/*
 * Tab listener that asks the activity to recompute its map size on every tab switch; the tab tag
 * is ignored.
 */
package com.dorvevia.world.provider.tour;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final ScheduledStopActivity activity;

    TabChangeListener(ScheduledStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String arg0) {
        activity.refreshMapSize();
    }
}
