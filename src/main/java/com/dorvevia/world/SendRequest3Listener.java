/*
 * On click, creates new User(3) and passes it to the activity's dispatchersAdapter.onItemClicked.
 * The clicked view is not used.
 */
package com.dorvevia.world;

import android.view.View;

import com.dorvevia.world.model.User;

class SendRequest3Listener implements android.view.View.OnClickListener {

    final PersonsActivity activity;

    SendRequest3Listener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View view) {
        User user = new User(3);
        activity.dispatchersAdapter.onItemClicked(user);
    }
}
