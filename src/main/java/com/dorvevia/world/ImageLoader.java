/*
 * Static registry of photo sources built on the shared ListingShareUtils instances. The constants
 * alias those uploaders and the cache, and each loader wraps one uploader and forwards to its
 * loadMenuInBackground. Because the aliases and the ListingShareUtils fields refer to the same
 * objects, clearing through either affects both.
 */
package com.dorvevia.world;

import android.app.Activity;

/**
 * Photo sources of the offer screen: the storage folders (with their local caches) that item,
 * slot class, tour stop and asset photos come from, the cache of remote place photos, and loaders
 * for offer and device owner pictures.
 */
public class ImageLoader {

	/**
	 * These are aliases, not copies, set once when the class loads. If a ListingShareUtils field
	 * is later reassigned, the alias keeps the earlier object.
	 */
	public static final PhotoUploader itemPhotoUrl = ListingShareUtils.menuItems;
	public static final PhotoUploader slotPhotoUrl = ListingShareUtils.slotClasses;
	public static final PhotoUploader stopPhotoUrl = ListingShareUtils.visitPlaces;
	public static final PhotoUploader assetPhotoUrl = ListingShareUtils.assets;
	public static final PhotoCache placeholderUrl = ListingShareUtils.dataStore;

	/** Offer pictures, from the assets folder. */
	public static final ImageLoader offerLoader = new ImageLoader(ListingShareUtils.assets);
	/** Pictures of a device's owner, from the users' photo folder. */
	public static final ImageLoader deviceLoader = new ImageLoader(ListingShareUtils.photos);

	private final PhotoUploader uploader;

	private ImageLoader(PhotoUploader uploader) {
		this.uploader = uploader;
	}

	/**
	 * Gets the picture named name into the local cache and hands the file to callback.
	 */
	public void load(Activity activity, ApiCallback callback, String name) {
		uploader.loadMenuInBackground(activity, callback, name);
	}

	/**
	 * Gets the picture name kept under the owner's folder, "<ownerId>/<name>". The callback's
	 * context must be the activity that shows the picture.
	 */
	public void load(ApiCallback callback, String name, int ownerId) {
		// The path is the id, a slash and the name: owner 42 and "a.jpg" give "42/a.jpg". The cast
		// throws ClassCastException if the callback's context is not an Activity.
		uploader.loadMenuInBackground((Activity) callback.context, callback, ownerId + "/" + name);
	}

	/**
	 * Forgets the remembered cache files of every source; nothing on disk is deleted.
	 */
	public static void clear() {
		itemPhotoUrl.clearCache();
		slotPhotoUrl.clearCache();
		stopPhotoUrl.clearCache();
		assetPhotoUrl.clearCache();
		placeholderUrl.clear();
		// photos backs deviceLoader but has no alias constant, so it is cleared by its
		// ListingShareUtils name.
		ListingShareUtils.photos.clearCache();
	}

}
