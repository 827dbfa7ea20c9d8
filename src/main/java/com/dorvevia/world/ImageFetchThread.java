/*
 * Worker thread for one storage download. It builds a reference from owner.folderRef and favicon,
 * passes the download into imagePath to com.google.android.gms.c.i.a, and on any exception prints
 * it and calls removeCachedFile for imagePath. The caller has to start it.
 */
package com.dorvevia.world;

import java.io.File;

/**
 * Downloads one picture of the uploader's storage folder into its local cache path and waits for
 * the download to finish. A failed download leaves no file behind.
 */
class ImageFetchThread extends Thread {

	final PhotoUploader owner;
	private final String imagePath;
	private final String favicon;

	ImageFetchThread(PhotoUploader owner, String imagePath, String favicon) {
		this.owner = owner;
		this.imagePath = imagePath;
		this.favicon = favicon;
	}

	@Override
	public void run() {
		com.google.firebase.a.k photoRef = owner.folderRef.a(favicon);
		try {
			com.google.android.gms.c.i.a(photoRef.a(new File(imagePath)));
		} catch (Exception e) {
			e.printStackTrace();
			owner.removeCachedFile(imagePath);
		}
	}

}
