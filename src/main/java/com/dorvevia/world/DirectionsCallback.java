/*
 * Holds one directions answer and runs as a Runnable. setRoutes fills the public fields from a
 * routes array, and the subclass's run() reads them afterwards. Until setRoutes runs, every field
 * except alternatives is null. The static helpers turn an encoded polyline into map
 * PolylineOptions and are also used on their own for stored paths.
 */
package com.dorvevia.world;

import android.text.Html;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.model.DirectionsLeg;
import com.google.maps.model.DirectionsRoute;
import com.google.maps.model.EncodedPolyline;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives one directions result from MapsHelper on the main looper. Before run() is called the
 * public fields hold the result: every route found, the first route's first leg, its overview
 * polyline (encoded and as ready-to-draw options) and its step instructions as plain text.
 * onError gets the message when no route could be had.
 */
public abstract class DirectionsCallback implements Runnable {

    /** Whether alternative routes are asked for. */
    public final boolean alternatives;

    public DirectionsRoute[] routes;
    public DirectionsLeg leg;
    public EncodedPolyline polyline;
    public PolylineOptions polylineOptions;
    public String[] instructions;

    public DirectionsCallback(boolean alternatives) {
        this.alternatives = alternatives;
    }

    public abstract void onError(String error);

    /**
     * Fills the fields from the routes of a directions result.
     */
    void setRoutes(DirectionsRoute[] routes) {
        this.routes = routes;
        // This assumes at least one route with at least one leg; an empty array throws
        // ArrayIndexOutOfBoundsException.
        DirectionsRoute route = routes[0];
        leg = route.legs[0];
        polyline = route.overviewPolyline;
        // Only the route's overview polyline is converted for drawing, not the per-step paths.
        polylineOptions = toPolylineOptions(polyline);
        instructions = new String[leg.steps.length];
        for (int i = 0; i < leg.steps.length; i++) {
            String html = leg.steps[i].htmlInstructions;
            // fromHtml strips tags such as <b>. A step without HTML gets "", so the array has no
            // nulls and stays index-aligned with leg.steps.
            instructions[i] = html == null ? "" : Html.fromHtml(html).toString();
        }
    }

    /**
     * Options for drawing the points of an encoded polyline.
     */
    public static PolylineOptions toPolylineOptions(EncodedPolyline encoded) {
        List<com.google.maps.model.LatLng> path = encoded.decodePath();
        // Each point moves from the web-service LatLng to the map LatLng. The two share a name but
        // are different classes, hence the fully qualified name in the loop.
        List<LatLng> points = new ArrayList<LatLng>(path.size());
        for (com.google.maps.model.LatLng point : path) {
            points.add(new LatLng(point.lat, point.lng));
        }
        PolylineOptions options = new PolylineOptions();
        options.addAll(points);
        return options;
    }

    /**
     * Options for drawing a stored encoded path (as saved in routeLine fields).
     */
    public static PolylineOptions decodeToPolylineOptions(String encodedPath) {
        return toPolylineOptions(new EncodedPolyline(encodedPath));
    }
}
