/*
 * Pairs a Runnable with a public results array, which stays null until something assigns it.
 */
package com.dorvevia.world;

import com.google.maps.model.PlacesSearchResult;

public abstract class PlacesSearchTask implements Runnable {

    public PlacesSearchResult[] results;
}
