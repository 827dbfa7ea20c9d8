/*
 * Immutable map tile position; the constructor takes zoom, then y, then x.
 */
package com.dorvevia.world;

/**
 * Position of one map tile: zoom level and tile column (x) and row (y).
 */
class TileCoord {

	final int zoom;
	final int y;
	final int x;

	TileCoord(int zoom, int y, int x) {
		this.zoom = zoom;
		this.y = y;
		this.x = x;
	}

}
