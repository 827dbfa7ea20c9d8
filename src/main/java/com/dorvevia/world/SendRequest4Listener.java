/*
 * On click, creates new User(4) and passes it to the activity's driversAdapter.onItemClicked. The
 * clicked view is not used.
 */
package com.dorvevia.world;

import android.view.View;

import com.dorvevia.world.model.User;

class SendRequest4Listener implements android.view.View.OnClickListener {

    final PersonsActivity activity;

    SendRequest4Listener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View view) {
        User user = new User(4);
        activity.driversAdapter.onItemClicked(user);
    }
}
