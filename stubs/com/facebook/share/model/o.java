// Stand-in for the Facebook SDK's SharePhoto builder (obfuscated name com.facebook.share.model.o).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class o {

	private Bitmap bitmap;

	public o a(Bitmap bitmap) {
		this.bitmap = bitmap;
		return this;
	}

	public SharePhoto c() {
		return new SharePhoto(bitmap);
	}
}
