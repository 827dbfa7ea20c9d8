/*
 * Worker that walks the slots in list order and calls each slot's loadPhoto with the whole list,
 * the holder and the cache, so a single thread starts every load of a row.
 */
package com.dorvevia.world;

import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Starts loading every photo slot of a row off the calling thread; each slot adds its thumbnail to
 * the holder when its picture arrives.
 */
class ImageLoaderThread extends Thread {

	private final ArrayList<PhotoSlot> photos;
	private final LinearLayout photoHolder;
	private final PhotoCache photoCache;

	ImageLoaderThread(ArrayList<PhotoSlot> photos, LinearLayout photoHolder, PhotoCache photoCache) {
		this.photos = photos;
		this.photoHolder = photoHolder;
		this.photoCache = photoCache;
	}

	@Override
	public void run() {
		for (int i = 0; i < photos.size(); i++) {
			photos.get(i).loadPhoto(photos, photoHolder, photoCache);
		}
	}

}
