// Stand-in for Google Play services maps: a marker on the map under its obfuscated name (Marker
// extends it). Keeps position, title, snippet, icon and tag; a() removes it from its map,
// e() shows its info window (which asks the map's info-window adapter for a view).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class e {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private a_2 icon;
    private Object tag;
    private final boolean draggable;
    private final boolean flat;
    private boolean removed;
    private boolean infoWindowShown;

    protected e(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
        this.flat = options.isFlat();
    }

    /** Removes the marker from its map. */
    public void a() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            map.removeMarker(this);
        }
    }

    /** Position. */
    public LatLng b() {
        return position;
    }

    /** Title. */
    public String c() {
        return title;
    }

    /** Snippet. */
    public String d() {
        return snippet;
    }

    /** Shows the info window: the map's adapter is asked for the window, then for its contents. */
    public void e() {
        if (!removed) {
            infoWindowShown = true;
            map.showInfoWindow(this);
        }
    }

    /** Tag set with a(Object). */
    public Object f() {
        return tag;
    }

    /** Moves the marker. */
    public void a(LatLng position) {
        this.position = position;
    }

    /** Sets the title. */
    public void a(String title) {
        this.title = title;
    }

    /** Sets the tag. */
    public void a(Object tag) {
        this.tag = tag;
    }

    /** Sets the snippet. */
    public void b(String snippet) {
        this.snippet = snippet;
    }

    // Readable names, used by other callers.
    public LatLng getPosition() {
        return b();
    }

    public void setPosition(LatLng position) {
        a(position);
    }

    public String getTitle() {
        return c();
    }

    public String getSnippet() {
        return d();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        a();
    }

    public void showInfoWindow() {
        e();
    }

    public void setIcon(a_2 icon) {
        this.icon = icon;
    }

    public a_2 getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isRemoved() {
        return removed;
    }
}
