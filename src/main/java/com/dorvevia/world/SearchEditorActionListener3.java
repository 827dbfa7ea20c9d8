/*
 * Editor action listener that reacts to IME_NULL, which is sent for the Enter key, or to
 * IME_ACTION_NEXT. In those cases it requests a lookup of the trimmed destination text with false,
 * but only while destPending is set.
 */
package com.dorvevia.world;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener3 implements TextView.OnEditorActionListener {

    final MainActivity activity;

    SearchEditorActionListener3(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_NEXT) {
            String stringQuery = activity.destEditText.getText().toString().trim();
            if (activity.destPending)
                activity.requestLookup(stringQuery, false);
        }

        // Returning false leaves the action unconsumed, so the default editor handling, such as
        // moving focus, still runs.
        return false;
    }
}
