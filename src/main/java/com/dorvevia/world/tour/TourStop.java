/*
 * Holds one stop of a tour schedule: the place visited, how it is reached, and timing and cost
 * figures. The JSON constructor starts from the defaults of the id-only constructor and overwrites
 * them with server fields, so optional fields absent from the JSON keep those defaults. copy
 * builds a new stop whose place, photos and vehicle are the same objects as the source's.
 */
package com.dorvevia.world.tour;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Place;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.view.TagList;

import org.json.JSONException;
import org.json.JSONObject;

public class TourStop {

    public int scheduleId;
    public int stopId;
    public int stopPlaceId;
    public Place place;
    public TagList photos;
    public int transType;
    public Integer vehicleId;
    public Vehicle vehicle;
    public long startTime;
    public long transitTime;
    public String routeLine;
    public Long routeDistance;
    public Long routeTime;
    public long stayTime;
    public double subTotal;

    public TourStop(int scheduleID) {
        super();
        this.stopId = 0;
        this.transType = -1;
        this.photos = new TagList();
        this.vehicleId = null;
        this.vehicle = null;
        this.startTime = 0;
        // New stops default to a transit time of 60 and a transType of -1, and the nullable Long
        // route fields stay null until a route is known.
        this.transitTime = 60;
        this.routeLine = null;
        this.routeDistance = null;
        this.routeTime = null;
        this.stayTime = 0;
        this.subTotal = 0;
        this.scheduleId = scheduleID;
    }

    public TourStop(JSONObject stopData) throws JSONException {
        this(stopData.getInt("scheduleID"));
        stopId = stopData.getInt("stopID");
        stopPlaceId = stopData.getInt("stopPlaceID");
        // The place comes from a nested stopPlace object, or else from the stop's own JSON when it
        // carries latitude and longitude; otherwise place stays null.
        if (!stopData.isNull("stopPlace"))
            place = new Place(stopData.getJSONObject("stopPlace"));
        else if (!stopData.isNull("latitude") && !stopData.isNull("longitude"))
            place = new Place(stopData);
        if (!stopData.isNull("photos"))
            photos = new TagList(stopId, stopData.getString("photos"));
        transType = stopData.getInt("transType");
        if (!stopData.isNull("vehicleID"))
            vehicleId = stopData.getInt("vehicleID");
        if (!stopData.isNull("vehicle"))
            vehicle = new Vehicle(stopData.getJSONObject("vehicle"));
        startTime = stopData.getLong("startTime");
        if (!stopData.isNull("routeLine"))
            routeLine = stopData.getString("routeLine");
        if (!stopData.isNull("routeDistance"))
            routeDistance = stopData.getLong("routeDistance");
        if (!stopData.isNull("routeTime"))
            routeTime = stopData.getLong("routeTime");
        transitTime = stopData.getLong("transitTime");
        stayTime = stopData.getLong("stayTime");
        subTotal = stopData.getDouble("subTotal");

    }

    public String getStayTimeText() {
        return AppUtils.formatDays(stayTime);
    }

    public TourStop copy() {
        TourStop clone = new TourStop(scheduleId);
        clone.stopId = stopId;
        clone.stopPlaceId = stopPlaceId;
        // place, photos and vehicle are shared with this stop rather than duplicated, so changes
        // made to those objects through the copy also show in the source.
        clone.place = place;
        clone.photos = photos;
        clone.transType = transType;
        clone.vehicleId = vehicleId;
        clone.vehicle = vehicle;
        clone.startTime = startTime;
        clone.transitTime = transitTime;
        clone.routeLine = routeLine;
        clone.routeDistance = routeDistance;
        clone.routeTime = routeTime;
        clone.stayTime = stayTime;
        clone.subTotal = subTotal;
        return clone;
    }

    public String getPlaceName() {
        // Requires a non-null place, and toString depends on this method.
        return place.name;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the same result as copy, which never throws CloneNotSupportedException.
        return copy();
    }

    @Override
    public String toString() {
        return getPlaceName();
    }

    
}
