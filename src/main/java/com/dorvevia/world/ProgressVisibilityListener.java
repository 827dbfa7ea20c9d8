/*
 * Animator listener that sets the visibility of the login status view once an animation ends.
 */
package com.dorvevia.world;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressVisibilityListener extends AnimatorListenerAdapter {
	final LoginActivity activity;
	ProgressVisibilityListener(LoginActivity activity, boolean isShow)
	{
		super();
		this.activity = activity;
		this.isShow = isShow;
	}
	private final boolean isShow;

	@Override
	public void onAnimationEnd(Animator animation) {
		// isShow true shows the status view and false hides it, the reverse of
		// FormVisibilityListener.
		activity.loginStatusView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
}
