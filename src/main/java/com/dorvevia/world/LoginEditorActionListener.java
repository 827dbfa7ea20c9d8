/*
 * Editor action handler that starts a login from the keyboard, but only while the activity is in
 * login mode.
 */
package com.dorvevia.world;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;
	LoginEditorActionListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			if (activity.isLoginMode) {
				activity.attemptLogin(false, false);
			}
			// The action is consumed even outside login mode, so the default keyboard handling for
			// it is skipped.
			return true;
		}
		return false;
	}
}
