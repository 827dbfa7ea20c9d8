/*
 * Turns each click on the attached view into a call to the held activity's emailBookCode method.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class BookCodeClickListener implements View.OnClickListener {

    final BookCodeActivity activity;
    BookCodeClickListener(BookCodeActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view sharing this listener triggers the same call.
        activity.emailBookCode();
    }
}
