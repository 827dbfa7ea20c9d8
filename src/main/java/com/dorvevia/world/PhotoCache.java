/*
 * Resolves a remote photo's URL to a file in the cache's "remote" folder and hands that file to
 * the listener. The file is looked up, or created and remembered, in the shared map under its
 * lock. A file that already has content yields an immediate 200 result posted to the main looper.
 * Anything else is passed with the URL to NetworkUtils.uploadFile, which is given that file to
 * fill.
 */
package com.dorvevia.world;

import android.os.Handler;

import java.io.File;
import java.util.HashMap;

/**
 * Disk cache of remote photos (such as Google Places pictures) in the "remote" cache folder. A
 * remote slot's sourceKey is the photo's URL; a photo is downloaded once and served from disk
 * afterwards.
 */
public class PhotoCache {

	private final HashMap<String, File> files = new HashMap<>();

	/**
	 * The result reaches listener with the photo file: at once when it is on disk, otherwise after
	 * the download (with a null file when that fails).
	 */
	public void load(final ApiCallback listener, PhotoSlot slot) {
		String url = slot.sourceKey;
		File file;
		synchronized (files) {
			file = files.get(url);
			if (file == null) {
				File dir = new File(AppUtils.getCacheDirectory(AppUtils.getApplication()), "remote");
				dir.mkdirs();
				// The name is the URL's hashCode in hex, so a hashCode of 255 gives ff.jpg, and a
				// cleared map finds the same file again.
				file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
				files.put(url, file);
			}
		}
		// A zero-length file counts as missing, so it is fetched again.
		if (file.isFile() && file.length() > 0) {
			final HttpResult result = new HttpResult();
			result.statusCode = 200;
			result.file = file;
			new Handler(listener.context.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onResult(0, result);
				}
			});
		} else {
			NetworkUtils.uploadFile(listener, url, null, null, file);
		}
	}

	/**
	 * Forgets the remembered files; nothing on disk is deleted.
	 */
	public void clear() {
		synchronized (files) {
			files.clear();
		}
	}

}
