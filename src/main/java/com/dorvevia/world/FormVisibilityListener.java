/*
 * Animator listener that sets the visibility of the login form once an animation ends.
 */
package com.dorvevia.world;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FormVisibilityListener extends AnimatorListenerAdapter {
	final LoginActivity activity;
	FormVisibilityListener(LoginActivity activity, boolean isShow)
	{
		super();
		this.activity = activity;
		this.isShow = isShow;
	}
	private final boolean isShow;

	@Override
	public void onAnimationEnd(Animator animation) {
		// isShow true hides the form and false shows it, the reverse of
		// ProgressVisibilityListener, so the two views swap places.
		activity.loginFormView.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}
}
