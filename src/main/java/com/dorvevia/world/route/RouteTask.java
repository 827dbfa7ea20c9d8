/*
 * Receives the outcome of a directions request for one leg of a Route. Success fills the
 * RoutedStation and draws the line; failure hands the same endpoints, listener, map and index to
 * the route's drawRoadSegment.
 */
package com.dorvevia.world.route;

import com.dorvevia.world.DirectionsCallback;
import com.dorvevia.world.view.TableAdapterBase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class RouteTask extends DirectionsCallback
{
    final Route route;
    private final RoutedStation result;
    private final TableAdapterBase listener;
    private final GoogleMap map;
    private final int index;
    private final LatLng origin;
    private final LatLng destination;
    
    RouteTask(Route route, boolean allowAlt, RoutedStation result,
              TableAdapterBase listener,
              GoogleMap map,
              int index, LatLng origin, LatLng dest)
    {
        super(allowAlt);
        
        this.route = route;
        this.result = result;
        this.listener = listener;
        this.map = map;
        this.index = index;
        this.origin = origin;
        this.destination = dest;
    }
    
    @Override
    public void onError(String error)
    {
        route.drawRoadSegment(origin, destination, result, listener, map, index);
    }
    
    @Override
    public void run()
    {
        // polyline, leg and polylineOptions are inherited fields; the result is filled before
        // saving so the saved record carries the distance in meters and the time in seconds.
        result.routeLine = polyline.getEncodedPath();
        result.routeDistance = leg.distance.inMeters;
        result.routeTime = leg.duration.inSeconds;

        if (listener != null)
        {
            route.saveStationQuietly(result);
            listener.setItems(route, false);
        }

        // The polyline is drawn whether or not a listener exists.
        route.drawPolyline(polylineOptions, map, index);
    }
}
