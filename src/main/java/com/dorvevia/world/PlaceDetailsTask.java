/*
 * Abstract Runnable with one public PlaceDetails field; subclasses supply run.
 */
package com.dorvevia.world;

import com.google.maps.model.PlaceDetails;

public abstract class PlaceDetailsTask implements Runnable {

    public PlaceDetails details;
}
