/*
 * Every click, whatever the view, passes the MainActivity as a Context to
 * LauncherActivity.startPersons.
 */
package com.dorvevia.world;

import android.content.Context;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final MainActivity activity;

    ProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity.startPersons((Context) activity);
    }
}
