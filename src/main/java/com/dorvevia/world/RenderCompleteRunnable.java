/*
 * Runs on the UI thread after a property render. It posts the queued photos with the #Properties
 * hashtag, then calls the callback when one was given.
 */
package com.dorvevia.world;

import android.app.Activity;

class RenderCompleteRunnable implements Runnable {
	final PropertyRenderThread renderer;
	private final Activity activity;
	private final CompletionCallback2 callback;

	RenderCompleteRunnable(final PropertyRenderThread renderer, final Activity context,
			final CompletionCallback2 callback) {
		this.renderer = renderer;
		this.activity = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		ListingShareUtils.shareToFacebook(activity, "#Properties");
		if (callback != null) {
			callback.onComplete();
		}

	}
}
