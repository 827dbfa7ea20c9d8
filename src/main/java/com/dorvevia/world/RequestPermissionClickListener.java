/*
 * Every click calls LauncherActivity.startScan with the activity and the fixed value 1002.
 */
package com.dorvevia.world;

import android.view.View;

class RequestPermissionClickListener implements View.OnClickListener {
    final MainActivity activity;

    RequestPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LauncherActivity.startScan(activity, 1002);
    }
}
