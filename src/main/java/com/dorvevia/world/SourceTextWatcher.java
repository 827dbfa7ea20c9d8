/*
 * Only onTextChanged acts. It raises MainActivity.pickupPending for any edit made while
 * sourceEditText carries no tag, so text set while a tag is present never counts as typing.
 */
package com.dorvevia.world;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the pickup text as typed by the user, so it is geocoded when editing ends. Text set by
 * setTextSilently carries a tag and is ignored.
 */
class SourceTextWatcher implements TextWatcher {

    final MainActivity activity;

    SourceTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The tag is read at each change, so it must already be in place when the text is set.
        if (activity.sourceEditText.getTag() == null) {
            activity.pickupPending = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
