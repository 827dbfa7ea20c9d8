/*
 * Renders the chosen assets with the share caption into one bitmap off the main thread. It queues
 * that bitmap for sharing, then posts RenderCompleteRunnable to the UI thread.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorvevia.world.view.SortableList;

class PropertyRenderThread extends Thread {
	private final Activity activity;
	private final SortableList items;
	private final CompletionCallback2 callback;

	PropertyRenderThread(final Activity activity, final SortableList items, CompletionCallback2 callback) {
		this.activity = activity;
		this.items = items;
		this.callback = callback;
	}

	/**
	 * Width is fixed at 1440 px, and the height is the first element from measureItemGrid. At
	 * ARGB_8888's 4 bytes per pixel, a 2000 px grid needs 11,520,000 bytes. The photo is queued
	 * before the UI step so that shareToFacebook finds it.
	 */
	@Override
	public void run() {
		final String caption = ListingShareUtils.buildShareText(activity, false);
		final int[] result = ListingShareUtils.assets.measureItemGrid(items, caption);
		final Bitmap bmp = Bitmap.createBitmap(1440, result[0], Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bmp);

		ListingShareUtils.assets.drawSlotGrid(activity, items, 0, 0, result[1], caption, canvas);

		ListingShareUtils.addSharePhoto(bmp);
		activity.runOnUiThread(new RenderCompleteRunnable(this, activity, callback));
	}

}
