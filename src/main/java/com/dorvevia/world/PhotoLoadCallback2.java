/*
 * Handles the logo download for LauncherActivity. With no file it falls back to loadLogo;
 * otherwise it shows the bitmap read through the app's FileProvider URI. initLocaleAndConnect runs
 * either way, so a failed download does not stop startup.
 */
package com.dorvevia.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

class PhotoLoadCallback2 extends ApiCallback {
	
	final LauncherActivity activity;
	PhotoLoadCallback2(LauncherActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int requestCode, HttpResult result) {
		final File file = result.file;
		if (file == null) {
			// download failed
	        activity.loadLogo();
		}
		else {
			Uri uri = FileProvider.getUriForFile(this.context, 
					this.context.getPackageName() + ".fileprovider", file);
			
			Bitmap logo = AppUtils.loadBitmap(this.context, uri, -1);
			activity.logoImageView.setImageBitmap(logo);
		}
		
		activity.initLocaleAndConnect();
	}
}
