/*
 * Holds the stations parsed from a JSON array, kept in position order, and draws them as markers
 * on a GoogleMap. drawOnMap calls addMarker for each station, which picks a marker state, decodes
 * and caches the matching bitmap in one of four state slots, and returns the coordinate used to
 * build camera bounds; focusStation or buildCamera then move the camera. recycleIcons releases the
 * cached bitmaps, after which the next draw decodes them again. suggestStationIndex and the find
 * methods search the same ordered list.
 */
package com.dorvevia.world.route;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.dorvevia.world.UDE;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.view.SortableList;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationList extends SortableList<Station>
{
    // Fields ------------------------------------------------------------
    private Bitmap currentIcon;
    private Bitmap selectedIcon;
    private Bitmap routeIcon;
    private Bitmap defaultIcon;
    /**
     * Each id records the drawable its slot's bitmap was decoded from; it only counts while the
     * matching bitmap is non-null, since the null check forces the first decode.
     */
    private int currentIconId;
    private int selectedIconId;
    private int routeIconId;
    private int defaultIconId;
    private Comparator<Station> nameComparator;
    private Comparator<Station> positionComparator;
    
    // Construction
    public StationList()
    {
        super();
        
        currentIcon = null;
        selectedIcon = null;
        routeIcon = null;
        defaultIcon = null;
        
        nameComparator = new StationNameComparator(this);
        positionComparator = new StationPositionComparator(this);
    }
    
    public StationList(String raw) throws JSONException
    {
        this();

        // As in RouteList: null gives an empty list, bad JSON throws JSONException, and entries
        // are sorted once after all are added.
        if (raw != null)
        {
            JSONArray array = new JSONArray(raw);

            // Load directly into the list since we'll be sorting
            // it when we're done anyway

            for (int i = 0; i < array.length(); ++i)
            {
                JSONObject obj = array.getJSONObject(i);
                add(new Station(obj));
            }

            sort();
        }
    }
    
    // Map operations ----------------------------------------------------
    private CameraPosition buildCamera(MapActivity map, LatLng point, float zoom)
    {
        // Aims the camera at point with the given zoom, passing the activity's getBearing and
        // getHeading values to the builder as well.
        CameraPosition.Builder
            builder = new CameraPosition.Builder();
        
        return builder
            .target(point)
            .b(map.getBearing())
            .a(zoom)
            .c(map.getHeading())
            .build();
    }
    
    private LatLng addMarker(GoogleMap map, Station item,
                             Station currentStation, RouteInfo route,
                             boolean selected, boolean animate)
    {
        LatLng coord = new LatLng(item.latitude, item.longitude);
        boolean current = false;
                    
        // A station is current if it's not station ID 0
        // and the lat/lng match up

        if (currentStation != null &&
            currentStation.id != 0 &&
            currentStation.latitude == coord.latitude &&
            currentStation.longitude == coord.longitude)
            current = true;

        // Figure out if we're routed or not

        boolean routed = containsStation(item.id, route);

        // Convert the appropriate drawable using the marker constants

        Resources res = UDE.instance.getResources();
        // State priority is current, then selected, then routed, then normal; e.g. a routed
        // station that is also selected gets the selected drawable.
        int id = item.iconFor(current ? Station.MARKER_CURRENT :
                              selected ? Station.MARKER_SELECTED :
                              routed ? Station.MARKER_ROUTED :
                                       Station.MARKER_NORMAL);

        // Cache the bitmaps

        if (current)
        {
            // Each cached bitmap is decoded again whenever a station needs a different drawable
            // for that state. It is kept until recycleIcons clears it.
            if (currentIcon == null || currentIconId != id)
            {
                currentIcon = BitmapFactory.decodeResource(res, id);
                currentIconId = id;
            }
        }

        else if (selected)
        {
            if (selectedIcon == null || selectedIconId != id)
            {
                selectedIcon = BitmapFactory.decodeResource(res, id);
                selectedIconId = id;
            }
        }

        else if (routed)
        {
            if (routeIcon == null || routeIconId != id)
            {
                routeIcon = BitmapFactory.decodeResource(res, id);
                routeIconId = id;
            }
        }

        else
        {
            if (defaultIcon == null || defaultIconId != id)
            {
                defaultIcon = BitmapFactory.decodeResource(res, id);
                defaultIconId = id;
            }
        }

        // Add the marker to the map

        MarkerOptions options = new MarkerOptions().position(coord)
            .a(item.name)
            .b(item.address)
            .a(animate && current);

        // The icon follows the same priority as the cache step, so the bitmap attached here is the
        // one just decoded or reused.
        if (current)
            options.icon(BitmapDescriptorFactory.fromBitmap(currentIcon));

        else if (selected)
            options.icon(BitmapDescriptorFactory.fromBitmap(selectedIcon));

        else if (routed)
            options.icon(BitmapDescriptorFactory.fromBitmap(routeIcon));

        else
            options.icon(BitmapDescriptorFactory.fromBitmap(defaultIcon));

        map.addMarker(options);
        
        // Returned so drawOnMap can grow its camera bounds.
        return coord;
    }

    private void focusStation(MapActivity context, Station station, Station end)
    {
        GoogleMap map = context.getMap();
        LatLng start = new LatLng(station.latitude, station.longitude);

        // Without an end station the camera shows start alone at zoom 15.
        float zoom = 15;

        if (end != null)
        {
            LatLngBounds.Builder bounds = LatLngBounds.builder();

            bounds.include(start);
            bounds.include(new LatLng(end.latitude, end.longitude));

            // The zoom comes from calculateZoom over the bounds of start and end and the map's
            // width and height.
            zoom = MapActivity.calculateZoom(bounds.build(),
                                             context.getMapWidth(),
                                             context.getMapHeight(),
                                             128);
            // The camera centers on start, not the middle of the bounds, and one level out doubles
            // the visible span around it; e.g. a computed 12 becomes 11.
            zoom--;
        }
        
        map.a(CameraUpdateFactory.newLatLngZoom(start, zoom));
    }
    
    // Operations --------------------------------------------------------
    private boolean containsStation(int id, RouteInfo route)
    {
        // A null route, or a null depart or return route, counts as not containing the station;
        // the return route is searched only when the depart route has no match.
        boolean routed = false;

        if (route != null)
        {
            Route depart = route.departRoute;
            Route ret = route.returnRoute;

            if (depart != null)
            {
                for (int i = 0; i < depart.size(); ++i)
                    if (depart.get(i).stationId == id)
                    {
                        routed = true;
                        break;
                    }
            }

            if (!routed && ret != null)
            {
                for (int i = 0; i < ret.size(); ++i)
                    if (ret.get(i).stationId == id)
                    {
                        routed = true;
                        break;
                    }
            }
        }

        return routed;
    }
    
    public int indexOfStation(int id)
    {
        // First position with the id, or -1; positions follow the sorted order.
        int index = -1;

        for (int i = 0; i < size(); ++i)
            if (get(i).id == id)
            {
                index = i;
                break;
            }

        return index;
    }

    public int suggestStationIndex(int fromId, int excludeId)
    {
        // Returns -1 with fewer than two stations or when fromId is not in the list.
        int index = -1;

        if (size() >= 2)
        {
            // With exactly two stations no distances are computed and the index of excludeId
            // itself is returned, or -1 if it is absent.
            if (size() == 2)
                index = indexOfStation(excludeId);

            else
            {
                Station from = findById(fromId);

                if (from != null)
                {
                    // Picks the nearest station that is neither fromId nor excludeId by
                    // Location.distanceBetween meters; e.g. with B at 300 m, excluded C at 100 m
                    // and D at 200 m, D's index is returned, and a tie keeps the earlier one.
                    float dist = Float.MAX_VALUE;

                    for (int i = 0; i < size(); ++i)
                    {
                        Station item = get(i);

                        if (item.id != fromId)
                        {
                            float[] result = new float[1];

                            Location.distanceBetween(from.latitude, from.longitude,
                                                     item.latitude, item.longitude,
                                                     result);
                            
                            // Only stations other than excludeId are candidates. The first one
                            // seeds dist, and after that only a closer one replaces it.
                            if (item.id != excludeId &&
                                (dist == Float.MAX_VALUE || result[0] < dist))
                            {
                                dist = result[0];
                                index = i;
                            }
                        }
                    }
                }
            }
        }
        
        return index;
    }
    
    // Sorting -----------------------------------------------------------
    public void sort()
    {
        // Position order: ascending longitude, and at equal longitude higher latitude first, as
        // StationPositionComparator defines.
        quickSort(positionComparator);
    }

    // Map operations ----------------------------------------------------
    public void drawOnMap(MapActivity context, Station currentStation,
                              Station selectedStation, RouteInfo route,
                              boolean selected, boolean focus)
    {
        GoogleMap map = context.getMap();
        
        // An empty list draws nothing and leaves the camera untouched.
        if (size() > 1)
        {
            LatLng coord;
            LatLngBounds.Builder bounds = LatLngBounds.builder();

            for (int i = 0; i < size(); ++i)
            {
                Station item = get(i);

                // addMarker's selected argument is true for the current or selected station by
                // reference identity, while this method's selected flag becomes addMarker's
                // animate flag.
                coord = addMarker(map, item, currentStation, route,
                                  item == currentStation ||
                                  item == selectedStation,
                                  selected);
                bounds = bounds.include(coord);
            }
            
            if (focus)
            {
                // Focus priority: the current station, framed together with selectedStation when
                // that is non-null; else a selected station with a positive id at zoom 15; else
                // all markers.
                if (currentStation != null)
                    focusStation(context, currentStation, selectedStation);
                
                else if (selectedStation != null &&
                         selectedStation.id > 0)
                    focusStation(context, selectedStation, null);
                
                else
                {
                    // Fits every marker: zoom from the bounds and map size, camera centered on the
                    // bounds' center.
                    LatLngBounds latLngBounds = bounds.build();
                    float zoom = MapActivity.calculateZoom(latLngBounds,
                            context.getMapWidth(), context.getMapHeight(),
                            128);
                    
                    map.a(CameraUpdateFactory.newCameraPosition(
                            buildCamera(context, latLngBounds.getCenter(), zoom)));
                }
            }
        }
        
        else if (size() > 0)
        {
            if (focus)
            {
                // A lone station is drawn as selected and the camera centers on it at zoom 14.
                LatLng mark = addMarker(map, get(0), currentStation, route, true, selected);
                map.a(CameraUpdateFactory.newCameraPosition(buildCamera(context, mark, 14)));
            }
        }
    }

    public void recycleIcons(boolean collect)
    {
        // Each slot is recycled and nulled; the null makes the next addMarker decode a fresh
        // bitmap instead of using a recycled one.
        if (currentIcon != null)
            currentIcon.recycle();

        currentIcon = null;

        if (selectedIcon != null)
            selectedIcon.recycle();

        selectedIcon = null;

        if (routeIcon != null)
            routeIcon.recycle();

        routeIcon = null;

        if (defaultIcon != null)
            defaultIcon.recycle();

        defaultIcon = null;
        
        // collect additionally requests a garbage collection through System.gc.
        if (collect)
            System.gc();
    }
    
    // Searching ---------------------------------------------------------
    public Station findById(int id)
    {
        // Linear scan returning the first station with the id, or null; suggestStationIndex uses
        // it to find the origin.
        Station result = null;
        
        for (int i = 0; i < size(); ++i)
        {
            Station s = get(i);
            
            if (s.id == id)
            {
                result = s;
                break;
            }
        }
        
        return result;
    }
}
