// Stand-in for Google Play services maps: a tile overlay on the map. Nothing is rendered; tests
// can ask its provider for tiles. a() removes it from its map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay {
    private final GoogleMap map;
    private final TileOverlayOptions options;
    private boolean removed;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Removes the overlay from its map. */
    public void a() {
        if (!removed) {
            removed = true;
            map.removeTileOverlay(this);
        }
    }

    public void remove() {
        a();
    }

    public TileProvider getTileProvider() {
        return options.getTileProvider();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public boolean isRemoved() {
        return removed;
    }
}
