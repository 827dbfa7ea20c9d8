/*
 * Tracks one device by id. The constructor obtains a reference from AppUtils.devicesRef and hands
 * it a DeviceTrackerListener, which copies position and name fields into this object and then
 * calls the optional callback.
 */
package com.dorvevia.world.model;

import android.graphics.Bitmap;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.Callback;

public class DeviceTracker {

    public com.google.firebase.database.d deviceRef, courseRef, positionsRef;

    /**
     * Set by DeviceTrackerListener on each non-null update; hasSnapshot reports whether any update
     * has arrived.
     */
    com.google.firebase.database.a_2 snapshot = null;
    Callback<DeviceTracker> listener = null;
    public int deviceId;

    public Double latitude = null;
    public Double longitude = null;
    public Float course = null;
    public String deviceName = null;
    public String phoneNo = null, driverName = null;

    public int stateCode = 0;

    public com.google.android.gms.maps.model.e marker = null;
    public Bitmap icon = null;

    private com.google.firebase.database.p valueListener = new DeviceTrackerListener(this);

    public DeviceTracker(final int id) {
        this(id, null);
    }

    public DeviceTracker(final int id, Callback<DeviceTracker> listener) {

        deviceId = id;
        this.listener = listener;

        // The id is passed as decimal text, e.g. 15 becomes "15".
        deviceRef = AppUtils.devicesRef.a(String.valueOf(id));
        // keep listening when a listener is given, otherwise read once
        if (listener != null) {
            deviceRef.a(valueListener);
        } else {
            deviceRef.b(valueListener);
        }
        courseRef = deviceRef.a("course");
        positionsRef = deviceRef.a("positions");
    }

    public DeviceTracker(final int id, final String driver, Callback<DeviceTracker> listener) {
        this(id, listener);
        // driverName is filled only here; the listener updates deviceName and phoneNo but never
        // this field.
        driverName = driver;
    }

    public void setListener(Callback<DeviceTracker> listener) {
        this.listener = listener;
    }

    public boolean hasSnapshot() {
        return snapshot != null;
    }

    public Callback<DeviceTracker> getListener() {
        return listener;
    }

    @Override
    public void finalize() {
        if (listener != null)
            deviceRef.c(valueListener);
    }


}
