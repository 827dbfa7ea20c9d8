/*
 * A single-method consumer; DriversLoadedListener, for example, gets one DeviceTracker per call.
 */
package com.dorvevia.world;

/**
 * Receives one value, e.g. a model object that has been (re)loaded from the database.
 */
public interface Callback<T> {
    void accept(T value);
}
