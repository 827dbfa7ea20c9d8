/*
 * On tab 0 the button runs performLookup; on any other tab it only switches back to tab 0, so a
 * second press is needed to run the lookup.
 */
package com.dorvevia.world;

import android.view.View;

class TabButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    TabButtonClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.tabHost.getCurrentTab() == 0)
            activity.performLookup();
        else
            activity.tabHost.setCurrentTab(0);
    }
}
