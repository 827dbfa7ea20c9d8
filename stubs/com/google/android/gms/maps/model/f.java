// Stand-in for Google Play services maps: a polyline on the map under its obfuscated name
// (Polyline extends it). Keeps its points, width and colour; a() removes it from its map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f {
    private final GoogleMap map;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private boolean removed;
    private boolean visible = true;

    protected f(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    /** Removes the polyline from its map. */
    public void a() {
        if (!removed) {
            removed = true;
            map.removePolyline(this);
        }
    }

    public void remove() {
        a();
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isRemoved() {
        return removed;
    }
}
