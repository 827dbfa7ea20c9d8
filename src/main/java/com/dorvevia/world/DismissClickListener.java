/*
 * Click handler that only calls ClientActivity.confirmDelete, leaving both the question and the
 * deletion to the activity.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * Asks before deleting the person.
 */
class DismissClickListener implements View.OnClickListener {
    final ClientActivity activity;

    DismissClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDelete();
    }
}
