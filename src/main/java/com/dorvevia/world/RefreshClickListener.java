/*
 * Click handler that calls ClientActivity.savePerson; it keeps only the activity reference.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * Saves the person.
 */
class RefreshClickListener implements View.OnClickListener {
    final ClientActivity activity;

    RefreshClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePerson();
    }
}
