// Stand-in for Google Play services maps: source of tile images for a tile overlay.
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Answer meaning "there is no tile here". */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
