/*
 * Closes the book-code screen: a click on the attached view finishes the BookCodeActivity it was
 * built with.
 */
package com.dorvevia.world.consumer;

import android.view.View;

class BookCodeCloseClickListener implements View.OnClickListener {
    final BookCodeActivity activity;

    BookCodeCloseClickListener(BookCodeActivity bookCodeActivity) {
        this.activity = bookCodeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
