/*
 * Two names for the same assets uploader. loader and instance are one object, so clearing or
 * loading through either behaves the same.
 */
package com.dorvevia.world;

/**
 * Where the editors of properties, accommodations and facilities get their photos from: the
 * "assets" storage folder, with its local cache.
 */
public class ImageRenderer {

	public static final PhotoUploader loader = ListingShareUtils.assets;
	public static final PhotoUploader instance = ListingShareUtils.assets;

}
