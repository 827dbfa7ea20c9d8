/*
 * Every click, whatever the view, passes the MainActivity as a Context to
 * LauncherActivity.startRecentOrders.
 */
package com.dorvevia.world;

import android.content.Context;
import android.view.View;

class LoginClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    LoginClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity.startRecentOrders((Context) activity);
    }
}
