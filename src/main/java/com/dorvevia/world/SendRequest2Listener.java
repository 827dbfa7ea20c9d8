/*
 * On click, creates new User(2) and passes it to the activity's customersAdapter.onItemClicked.
 * The clicked view is not used.
 */
package com.dorvevia.world;

import android.view.View;

import com.dorvevia.world.model.User;

class SendRequest2Listener implements android.view.View.OnClickListener {

    final PersonsActivity activity;

    SendRequest2Listener(PersonsActivity personsActivity) {
        activity = personsActivity;
    }

    @Override
    public void onClick(View view) {
        User user = new User(2);
        activity.customersAdapter.onItemClicked(user);
    }
}
