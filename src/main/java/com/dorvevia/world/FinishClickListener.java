/*
 * Click handler that finishes ClientActivity directly, so no save or confirmation step runs.
 */
package com.dorvevia.world;

import android.view.View;

/**
 * Closes the person screen without saving.
 */
class FinishClickListener implements View.OnClickListener {
    final ClientActivity activity;

    FinishClickListener(ClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
