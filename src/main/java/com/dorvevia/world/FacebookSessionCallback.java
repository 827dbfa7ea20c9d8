/*
 * Holds a LoginActivity and implements the single callback method with an empty body.
 */
package com.dorvevia.world;

import com.facebook.an;
import com.facebook.ax;

class FacebookSessionCallback implements an {
	final LoginActivity activity;
	FacebookSessionCallback(LoginActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void a(ax session) {
		
	}
}
