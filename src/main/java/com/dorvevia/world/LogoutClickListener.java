/*
 * Every click, whatever the view, passes the MainActivity as a Context to
 * LauncherActivity.startProducts.
 */
package com.dorvevia.world;

import android.content.Context;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity.startProducts((Context) activity);
    }
}
