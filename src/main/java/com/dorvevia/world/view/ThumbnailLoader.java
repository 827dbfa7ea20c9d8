/*
 * Callback for one table cell's thumbnail download. It remembers the cell's row tag when created;
 * when the result arrives it shows the file in the ImageView through a FileProvider URI, clears
 * the image if no file came back, and does nothing if the cell now shows another row.
 */
package com.dorvevia.world.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;

import java.io.File;

class ThumbnailLoader extends ApiCallback {
	
	final TableAdapterBase adapter;
	private final ImageView target;
	// The row the cell showed when the load started (its tag).
	private final Object row;
	
	ThumbnailLoader(TableAdapterBase adapter, Context context, ImageView target) {
		super(context);
		this.adapter = adapter;
		this.target = target;
		this.row = target.getTag();
	}
	
	@Override
	public void onResult(int request, HttpResult result) {
		// A cell reused for another row meanwhile keeps that row's picture.
		if (!row.equals(target.getTag())) {
			return;
		}
		final File file = result.file;
		if (file == null) {
			target.setImageBitmap(null);
			return;
		}
		try {
			// getUriForFile throws IllegalArgumentException when no provider with this authority
			// covers the file; the catch only prints it, leaving the old image.
			Uri uri = FileProvider.getUriForFile(adapter.activity, 
					adapter.activity.getPackageName() + ".fileprovider", 
					file);
			PhotoSlot.showPhoto(adapter.activity, uri, target, 96);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
