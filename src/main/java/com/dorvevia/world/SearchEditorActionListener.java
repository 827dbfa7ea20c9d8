/*
 * Starts an address search from the activity's address field when the keyboard sends Enter or
 * Next, trimming surrounding whitespace first.
 */
package com.dorvevia.world;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final GetLocationActivity activity;

    SearchEditorActionListener(GetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions, such as Done or Search, are ignored here.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NEXT) {
            String query = (activity.addressEditText.getText().toString().trim());

            activity.searchAddress(query);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }

}
