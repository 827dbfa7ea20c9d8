package com.dorvevia.world;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor action handler that starts registration from the keyboard, but only while the activity is
 * not in login mode.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;
	PasswordEditorActionListener(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// Only IME_NULL counts here. LoginEditorActionListener also accepts the R.id.login action
		// id.
		if (id == EditorInfo.IME_NULL) {
			if (!activity.isLoginMode) {
				activity.attemptRegister();
			}
			return true;
		}
		return false;
	}
}
