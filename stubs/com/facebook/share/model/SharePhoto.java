// Stand-in for the Facebook SDK's SharePhoto: one picture to share (built with
// com.facebook.share.model.o).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {

	/**
	 * Bitmap only; no image URL or caption.
	 */
	private final Bitmap bitmap;

	SharePhoto(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
