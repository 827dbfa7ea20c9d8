/*
 * Models one transport station, built either blank for a client and transport type or from a
 * server JSON object, and maps its transport type plus a map-marker state to a drawable id. The
 * TRANSPORT_ constants are the values of transportType and the MARKER_ constants are the states
 * iconFor accepts; StationList reads the coordinates, id, name and address to place markers.
 */
package com.dorvevia.world.route;

import com.dorvevia.world.DrawableIds;

import org.json.JSONException;
import org.json.JSONObject;

public class Station
{
    // Transportation types
    public static final int TRANSPORT_BUS = 1;
    /**
     * Transport codes are not contiguous; any other value falls back to the bus icons in iconFor.
     */
    public static final int TRANSPORT_TRAIN = 4;
    public static final int TRANSPORT_WATER = 7;
    public static final int TRANSPORT_FLIGHT = 8;
    
    // Map marker types
    public static final int MARKER_NORMAL = 0;
    /**
     * Together with MARKER_NORMAL these pick icon families in iconFor: normal gets dot, current
     * blue, selected plain and routed small drawables.
     */
    public static final int MARKER_CURRENT = 1;
    public static final int MARKER_SELECTED = 2;
    public static final int MARKER_ROUTED = 3;
    
    // Fields
    public int id;              // Station ID
    public int clientId;        // Client ID
    public int transportType;   // Transport type
    public double latitude;
    public double longitude;
    public String address;
    public String name;
    public boolean selected;
    
    // Construction
    public Station(int client, int type)
    {
        // Id 0 and empty strings; StationList.addMarker never marks a station with id 0 as
        // current.
        id = 0;
        clientId = client;
        transportType = type;
        latitude = 0;
        longitude = 0;
        address = "";
        name = "";
        selected = false;
    }

    public Station(JSONObject obj) throws JSONException
    {
        // getInt, getDouble and getString throw JSONException when a key is absent or
        // unconvertible, so stationID, clientID, transportType, both coordinates and stationName
        // are required.
        id = obj.getInt("stationID");
        clientId = obj.getInt("clientID");
        transportType = obj.getInt("transportType");

        latitude = obj.getDouble("stationLat");
        longitude = obj.getDouble("stationLng");

        // Calculate an address if one wasn't returned for use in markers

        address = obj.isNull("stationAddress") ?
                    "(" + latitude + "," + longitude + ")" :
                    obj.getString("stationAddress");

        name = obj.getString("stationName");
        selected = false;
    }

    // Operations --------------------------------------------------------
    public int iconFor(int type)
    {
        // The outer switch picks the icon family from the marker state, any unknown state counting
        // as normal; the inner one picks the transport. Every inner switch has a default, so
        // result is always assigned.
        int result;

        switch (type)
        {
            case MARKER_CURRENT:

                switch (transportType)
                {
                    case TRANSPORT_BUS:
                        result = DrawableIds.bus_station_blue;
                        break;

                    case TRANSPORT_FLIGHT:
                        result = DrawableIds.airport_blue;
                        break;

                    case TRANSPORT_TRAIN:
                        result = DrawableIds.train_station_blue;
                        break;

                    case TRANSPORT_WATER:
                        result = DrawableIds.water_port_blue;
                        break;

                    default:
                        result = DrawableIds.bus_station_blue;
                        break;
                }

                break;

            case MARKER_ROUTED:

                // E.g. a train station in the routed state yields train_station_small, and
                // transportType 2 here yields bus_station_small.
                switch (transportType)
                {
                    case TRANSPORT_BUS:
                        result = DrawableIds.bus_station_small;
                        break;

                    case TRANSPORT_FLIGHT:
                        result = DrawableIds.airport_small;
                        break;

                    case TRANSPORT_TRAIN:
                        result = DrawableIds.train_station_small;
                        break;

                    case TRANSPORT_WATER:
                        result = DrawableIds.water_port_small;
                        break;

                    default:
                        result = DrawableIds.bus_station_small;
                        break;
                }

                break;

            case MARKER_SELECTED:

                switch (transportType)
                {
                    case TRANSPORT_BUS:
                        result = DrawableIds.bus_station;
                        break;

                    case TRANSPORT_FLIGHT:
                        result = DrawableIds.airport;
                        break;

                    case TRANSPORT_TRAIN:
                        result = DrawableIds.train_station;
                        break;

                    case TRANSPORT_WATER:
                        result = DrawableIds.water_port;
                        break;

                    default:
                        result = DrawableIds.bus_station;
                        break;
                }

                break;

            default:

                // Covers MARKER_NORMAL and any state outside 1 to 3, giving the dot variants.
                switch (transportType)
                {
                    case TRANSPORT_BUS:
                        result = DrawableIds.bus_station_dot;
                        break;

                    case TRANSPORT_FLIGHT:
                        result = DrawableIds.airport_dot;
                        break;

                    case TRANSPORT_TRAIN:
                        result = DrawableIds.train_station_dot;
                        break;

                    case TRANSPORT_WATER:
                        result = DrawableIds.water_port_dot;
                        break;

                    default:
                        result = DrawableIds.bus_station_dot;
                        break;
                }

                break;
        }

        return result;
    }

    // Display -----------------------------------------------------------
    @Override
    public String toString()
    {
        // The string form is just the name, so anything that renders stations through toString
        // shows names.
        return name;
    }
}
