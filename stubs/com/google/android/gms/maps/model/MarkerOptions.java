// Stand-in for Google Play services maps: what a new marker is made of. Obfuscated setters:
// a(LatLng) position, a(String) title, b(String) snippet, a(a_2) icon, a(boolean) draggable,
// b(boolean) flat, a(float, float) anchor.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private a_2 icon;
    private boolean draggable;
    private boolean flat;
    private float anchorU = 0.5F;
    private float anchorV = 1.0F;

    /**
     * Accepts null, while the library rejects a null marker position.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        return position(position);
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(String title) {
        return title(title);
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions b(String snippet) {
        return snippet(snippet);
    }

    public MarkerOptions icon(a_2 icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(a_2 icon) {
        return icon(icon);
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions a(boolean draggable) {
        return draggable(draggable);
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions b(boolean flat) {
        return flat(flat);
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions a(float u, float v) {
        return anchor(u, v);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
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

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
