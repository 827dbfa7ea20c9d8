// Stand-in for Google Play services maps: the map itself. Nothing is drawn; the map keeps the
// markers, polylines and tile overlays added to it, its camera position, map type and listeners,
// and calls the listeners. Obfuscated members: a() camera position, a(CameraUpdate) move,
// b(CameraUpdate) animate (applied at once), b() clear, c() UI settings, a(MarkerOptions) /
// a(PolylineOptions) add, a(d) info-window adapter, a(e) map click, a(f) marker click,
// a(g) marker drag listener. clickMap, clickMarker and dragMarker let tests act as the user.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0F, 0.0F, 0.0F);
    private int mapType = MAP_TYPE_NORMAL;
    private d infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private f onMarkerClickListener;
    private g onMarkerDragListener;
    private OnMarkerDragListener markerDragListener;

    /** Map click listener (e is its obfuscated form). */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Marker drag listener: a = drag start, c = dragging, b = drag end. */
    public interface OnMarkerDragListener {
        void a(Marker marker);

        void b(Marker marker);

        void c(Marker marker);
    }

    GoogleMap() {
    }

    // ---- camera ----

    public CameraPosition a() {
        return cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void a(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void moveCamera(CameraUpdate update) {
        a(update);
    }

    public void b(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        b(update);
    }

    // ---- content ----

    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Marker addMarker(MarkerOptions options) {
        return a(options);
    }

    public Polyline a(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return a(options);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker, polyline and tile overlay. */
    public void b() {
        for (Marker marker : new ArrayList<Marker>(markers)) marker.a();
        for (Polyline polyline : new ArrayList<Polyline>(polylines)) polyline.a();
        for (TileOverlay overlay : new ArrayList<TileOverlay>(tileOverlays)) overlay.a();
    }

    public void clear() {
        b();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings c() {
        return uiSettings;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- listeners ----

    public void a(d adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(e listener) {
        onMapClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void a(f listener) {
        onMarkerClickListener = listener;
    }

    /** Sets the drag listener (replacing one set with setOnMarkerDragListener). */
    public void a(g listener) {
        onMarkerDragListener = listener;
        markerDragListener = null;
    }

    /** Sets the drag listener (replacing one set with a(g)). */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
        onMarkerDragListener = null;
    }

    // ---- what the map holds (for tests) ----

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public List<TileOverlay> getTileOverlays() {
        return Collections.unmodifiableList(tileOverlays);
    }

    // ---- user actions (for tests) ----

    /** A tap on the map at point. */
    public void clickMap(LatLng point) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    /** A tap on a marker: its click listener, then (unless it consumed the tap) the info window. */
    public boolean clickMarker(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.d(marker);
        // Only the info window opens here, while GoogleMap's default also moves the camera to the
        // marker, which this stub leaves where it was.
        if (!consumed) marker.e();
        return consumed;
    }

    /** A drag of a draggable marker to a new position: start, move, end. */
    public void dragMarker(Marker marker, LatLng to) {
        // The marker's draggable flag is not checked here, while on GoogleMap only a draggable
        // marker can be dragged.
        if (onMarkerDragListener != null) onMarkerDragListener.a(marker);
        if (markerDragListener != null) markerDragListener.a(marker);
        marker.a(to);
        if (onMarkerDragListener != null) {
            // Each listener gets one drag update here, while GoogleMap calls onMarkerDrag
            // repeatedly while the marker moves.
            onMarkerDragListener.c(marker);
            onMarkerDragListener.b(marker);
        }
        if (markerDragListener != null) {
            markerDragListener.c(marker);
            markerDragListener.b(marker);
        }
    }

    // ---- called by the map objects ----

    /** The info window shown for marker: adapter's window, else its contents, else null. */
    public View showInfoWindow(com.google.android.gms.maps.model.e marker) {
        // Without an adapter this gives null, while GoogleMap shows its default window with the
        // marker's title and snippet.
        if (infoWindowAdapter == null) return null;
        View window = infoWindowAdapter.a(marker);
        return window != null ? window : infoWindowAdapter.b(marker);
    }

    public void removeMarker(com.google.android.gms.maps.model.e marker) {
        markers.remove(marker);
    }

    public void removePolyline(com.google.android.gms.maps.model.f polyline) {
        polylines.remove(polyline);
    }

    public void removeTileOverlay(TileOverlay overlay) {
        tileOverlays.remove(overlay);
    }
}
