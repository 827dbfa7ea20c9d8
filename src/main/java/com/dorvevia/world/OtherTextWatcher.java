/*
 * Persists the free lookup text to the activity's preferences after every edit, so the last value
 * survives a restart.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves the free lookup text, which onCreate restores into otherEditText.
 */
class OtherTextWatcher implements TextWatcher {

    final MainActivity activity;

    OtherTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SharedPreferences.Editor editor = activity.preferences.edit();
        // Stored trimmed, so leading and trailing spaces never reach the preference; commit writes
        // synchronously on each change.
        editor.putString(activity.getString(R.string.preferences_consumer_lookupText), s.toString().trim());
        editor.commit();
    }
}
