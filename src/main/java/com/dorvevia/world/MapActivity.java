/*
 * Shows a Maps API map in an activity that already keeps a location and a heading. It keeps one
 * location marker and a tile overlay fed by an OsmTileProvider, and moves the camera to a point or
 * to bounds. bindMapFragment starts the asynchronous load, and onMapReady then stores the map,
 * sets mapReady and draws the marker and overlay; setHeading and updateLocationMarker do nothing
 * until then. The map width and height are static, so all instances share them. They are measured
 * at once or after layout through MeasureRunnable, and calculateZoom uses them to fit bounds.
 */
package com.dorvevia.world;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

public class MapActivity extends BaseLocationActivity implements com.google.android.gms.maps.e, com.google.android.gms.maps.f, OnMapReadyCallback {

    /**
     * Zoom that updateLocationMarker uses when it recenters on the location after setting up a
     * fresh map.
     */
    protected static final int POINT_ZOOM_LEVEL = 12;
    public GoogleMap map;

    /**
     * Static, so one value is shared by every instance. Each camera update built here passes it to
     * the builder's b call.
     */
    protected static float bearing = 0;

    protected Marker locationMarker = null;
    protected BitmapDescriptor markerIcon;
    private TileOverlay tileOverlay = null;
    private TileOverlayOptions tileOptions;

    /**
     * Written by updateMapSize and MeasureRunnable and shared by all instances. Zero means not
     * measured yet, and moveCameraToBounds then falls back to zoom 14.
     */
    protected static int mapWidth = 0, mapHeight = 0;
    /**
     * Set in onMapReady and cleared in releaseMap. setHeading and updateLocationMarker need it
     * true as well as map non-null.
     */
    protected boolean mapReady = false;

    /**
     * Stored by bindMapFragment so that updateMapSize can look the same fragment up again later.
     */
    private int mapFragmentId;

    /**
     * Shared through tileOptions by every overlay this activity adds; onDestroy clears its cache.
     */
    private OsmTileProvider tileSource;

    // Mercator projection of the latitude, in units of PI
    private static double projectLatitude(double latitude) {
        double sinLat = Math.sin(latitude * Math.PI / 180);

        // The clamp keeps the poles finite. At 90 degrees the sine is 1, the quotient is infinite
        // and the clamp gives PI, halved to PI/2. At -90 the log is negative infinity, giving
        // -PI/2. For 45 degrees, ln(5.8284)/2 = 0.8814, halved to about 0.4407, so results lie in
        // [-PI/2, PI/2].
        return Math.max(Math.min(
                Math.log((1 + sinLat) / (1 - sinLat)) / 2,
                Math.PI),
                -Math.PI) / 2;
    }

    /**
     * Returns log base 2 of val / mapSize / mapDim. For example, 1024 / 256 / 0.25 = 16 gives 4. A
     * mapDim of 0 makes the ratio infinite, so the result is positive infinity.
     */
    private static double log2Ratio(double val, double mapSize, double mapDim) {
        double ratio = val / mapSize / mapDim;
        return Math.log(ratio) / 0.6931471805599453; // ln(2)
    }

    public static float calculateZoom(
            LatLngBounds bounds, int width, int height, int padding) {

        final int ZOOM_MAX = 21;
        final int TILE_PIXELS = 256;

        // If both corners project to the same value, the ratio is 0 and latZoom comes out
        // infinite. The width-based zoom or ZOOM_MAX then decides the result.
        final double latRatio = (
                projectLatitude(bounds.b.a) -
                projectLatitude(bounds.a.a)
            ) / Math.PI;

        double lngDiff = bounds.b.b - bounds.a.b;
        // A negative difference gets 360 added. With bounds.a.b = 170 and bounds.b.b = -170, the
        // difference -340 becomes 20, so lngRatio is 20/360.
        lngDiff += lngDiff < 0 ? 360 : 0;
        final double lngRatio = lngDiff / 360;

        // Padding is taken twice off each screen dimension and also added twice to the 256-pixel
        // tile. With padding 0, width 1024 and a 90-degree span, lngZoom = log2(1024 / 256 / 0.25)
        // = 4.
        final int mapPixels = padding*2 + TILE_PIXELS;
        final double latZoom = log2Ratio(height-(padding*2), mapPixels, latRatio);
        final double lngZoom = log2Ratio(width-(padding*2), mapPixels, lngRatio);

        // The smaller zoom is chosen so that both the latitude and longitude spans fit, and the
        // result is then capped at 21.
        return (float) Math.min(Math.min(latZoom, lngZoom), ZOOM_MAX);
    }

    /**
     * Does nothing if either the map or the target is null. Otherwise it passes bearing, zoom and
     * the inherited static heading to the builder and hands the update to mMap.a.
     */
    public static void moveCamera(GoogleMap mMap, LatLng latLng, float zoom) {
        if ((mMap != null) && (latLng != null)) {
            mMap.a(
                    CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(latLng)
                                    .b(bearing)
                                    .a(zoom)
                                    .c(heading)
                                    .build()));
        }
    }

    /**
     * mMap must be non-null, as it is used without a check.
     */
    private static void moveCameraToBounds(
            GoogleMap mMap, LatLngBounds bounds, int padding) {
        float zoom;

        // Before the map view has been measured both sizes are 0, so a fixed zoom of 14 is used
        // instead of calculateZoom.
        if (mapWidth <= 0 || mapHeight <= 0) {
            zoom = 14;
        } else {
            zoom = calculateZoom(bounds, mapWidth, mapHeight, padding);
        }

        // Caps the zoom at 17, so a computed 19.3 becomes 17 while smaller values pass through
        // unchanged.
        zoom = zoom > 17 ? 17 : zoom;

        mMap.a(
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(bounds.b())
                                .b(bearing)
                                .a(zoom)
                                .c(heading)
                                .build()));
    }

    /**
     * Applies a first update through moveCameraToBounds with padding 128. It then reads mMap.a().b
     * and sends a second update carrying that value through mMap.b.
     */
    public static void animateCameraToBounds(
            GoogleMap mMap, LatLngBounds bounds, boolean reset) {
        moveCameraToBounds(mMap, bounds, 128);

        float zoom = mMap.a().b;
        mMap.b(
                CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                        .target(bounds.b())
                        .b(bearing)
                        .a(zoom)
                        .c(heading)
                        .build()));
    }

    /**
     * Same null guard and builder values as moveCamera, but the update goes to mMap.b.
     */
    public static void animateCamera(GoogleMap mMap, LatLng latLng, float zoom) {
        if ((mMap != null) && (latLng != null)) {
            mMap.b(
                    CameraUpdateFactory.newCameraPosition(
                            new CameraPosition.Builder()
                                    .target(latLng)
                                    .b(bearing)
                                    .a(zoom)
                                    .c(heading)
                                    .build()));
        }
    }

    /**
     * With initial true, the sizes are read at once, which gives 0 if the view has not been
     * measured yet. Otherwise a MeasureRunnable is posted to the view so the sizes are read later.
     * A missing fragment or view leaves the sizes unchanged.
     */
    private void updateMapSize(boolean initial) {
        MapFragment mMap = (MapFragment) getFragmentManager().findFragmentById(mapFragmentId);
        if (mMap != null) {
            View mapView = mMap.getView();
            if (mapView != null) {
                if (initial){
                    mapWidth =  mapView.getMeasuredWidth();
                    mapHeight = mapView.getMeasuredHeight();

                } else {
                    // measure once the view has been laid out
                    mapView.post(new MeasureRunnable(this, mapView));
                }
            }
        }
    }

    /**
     * Deferred form of the measurement, used by onMapReady and onConfigurationChanged.
     */
    protected void refreshMapSize(){
        updateMapSize(false);
    }

    @Override
    public void setHeading(float value){
        super.setHeading(value);

        if (map != null && mapReady) {
            LatLng curPos = map.a().a;
            float zoom = map.a().b;
            CameraPosition camPos = new CameraPosition.Builder()
                    .target(curPos)
                    .b(bearing)
                    .a(zoom)
                    .c(value)
                    .build();
            map.b(CameraUpdateFactory.newCameraPosition(camPos));
        }
    }

    /**
     * The id must name a MapFragment of this activity, or the cast or the getMapAsync call fails.
     * onMapReady is called back later, not during this call.
     */
    protected void bindMapFragment(int mapFragmentId){
        this.mapFragmentId = mapFragmentId;
        MapFragment mMap = (MapFragment) getFragmentManager().findFragmentById(mapFragmentId);
        mMap.getMapAsync(this);
    }

    @Override
    public void setLocation(Location value){
        if (value != null) {
            super.setLocation(value);

            updateLocationMarker(false);
        }
    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        map = mMap;
        map.c().a(true);
        // The casts choose between the two map.a overloads, so this object is registered once as
        // each of its e and f listener types.
        map.a((com.google.android.gms.maps.e) this);
        map.a((com.google.android.gms.maps.f) this);
        // Must be set before updateLocationMarker below, which checks it. The size is then read at
        // once there and again after layout through refreshMapSize.
        mapReady = true;
        System.gc();

        refreshMapSize();
        updateLocationMarker( true);
    }

    @Override
    public void a(LatLng point){

    }

    @Override
    public boolean d(Marker aMarker){
        return false;
    }

    protected void centerOn(LatLng latLng, float zoom){
        animateCamera(map, latLng, zoom);
    }

    protected void fitBounds(LatLngBounds latLngBounds, boolean reset){
        animateCameraToBounds(map, latLngBounds, reset);
    }

    /**
     * With zoomToBounds, the old marker is removed and the field nulled before updateTileOverlay
     * runs. The code below then adds a new marker instead of moving the removed one, and the
     * camera jumps to the location at POINT_ZOOM_LEVEL. Without zoomToBounds, only the marker
     * position changes.
     */
    protected void updateLocationMarker(boolean zoomToBounds){
        if (map != null && mapReady) {
            updateMapSize(true);

            if (zoomToBounds){
                if (locationMarker != null) {
                    locationMarker.a();
                    locationMarker = null;
                }
                map.setMapType(0);

                updateTileOverlay();
            }

            if (location != null) {
                if (locationMarker == null) {
                    locationMarker = map.addMarker(new MarkerOptions()
                            .position(location)
                            .a("You are there")
                            .icon(markerIcon));
                } else {
                    locationMarker.setPosition(new LatLng(location.a, location.b));
                }

                if (zoomToBounds)
                    moveCamera(map, location, POINT_ZOOM_LEVEL);

            }
        }
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Clears what was drawn on the map and lets it go; markers and overlays are made again once a
     * map is ready.
     */
    protected void releaseMap() {
        if (map != null) {
            map.b();
        }
        map = null;
        // Once this is false, setHeading and updateLocationMarker do nothing until onMapReady sets
        // the map and the flag again.
        mapReady = false;
        locationMarker = null;
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public float getBearing() {
        return bearing;
    }

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    /**
     * Relies on tileOptions from onCreate, so it must not run before onCreate. Each call rebuilds
     * the overlay from the same options and provider.
     */
    protected void updateTileOverlay() {
        if (map != null) {
            map.b();
            if (tileOverlay != null)
                tileOverlay.a();

            tileOverlay = map.addTileOverlay(tileOptions);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The map view's size can change with the configuration, so it is measured again after the
        // next layout.
        refreshMapSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Runs before BitmapDescriptorFactory is used below, since that factory needs the maps
        // library initialized first.
        MapsInitializer.initialize(this);
        // Built once here and reused for every location marker this activity adds.
        markerIcon = BitmapDescriptorFactory
                .defaultMarker(240.0F);

        tileSource = new OsmTileProvider();

        // One options object, and so one tile provider, serves every overlay that
        // updateTileOverlay adds.
        tileOptions = new TileOverlayOptions()
                .tileProvider(tileSource)
                .b(false)
                .a(-1.0F)
                .a(true);
    }

    @Override
    protected void onDestroy() {
        tileSource.clearCache();
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Posts a fresh measurement to run after the next layout rather than reading the size now.
        updateMapSize(false);
    }
}
