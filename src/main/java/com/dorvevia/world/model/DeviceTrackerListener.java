/*
 * Each time its a method receives a non-null snapshot, this stores the snapshot and the values
 * read from it in its DeviceTracker, then notifies the tracker's callback if one is set.
 */
package com.dorvevia.world.model;

class DeviceTrackerListener implements com.google.firebase.database.p {

    final DeviceTracker tracker;

    DeviceTrackerListener(DeviceTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void a(com.google.firebase.database.a_2 snapshot) {
        if (snapshot != null) {
            tracker.snapshot = snapshot;

            tracker.latitude = (Double) tracker.snapshot.a("latitude").a();
            tracker.longitude = (Double) tracker.snapshot.a("longitude").a();
            Object c = tracker.snapshot.a("course").a();
            if (c != null) {
                // Float values are kept and other types are parsed from their text, e.g. a Double
                // 90.5 becomes 90.5f; a null course keeps the previous value.
                tracker.course = (c instanceof Float) ? (Float) c : Float.valueOf(c.toString());
            }
            if (tracker.latitude != null) {
            }
            tracker.deviceName = (String) tracker.snapshot.a("deviceName").a();
            tracker.phoneNo = (String) tracker.snapshot.a("phoneNo").a();

            // Runs after all the fields are written, so the callback sees a complete update.
            if (tracker.listener != null)
                tracker.listener.accept(tracker);
        }
    }

    @Override
    public void a(com.google.firebase.database.b_2 databaseError) {

    }
}
