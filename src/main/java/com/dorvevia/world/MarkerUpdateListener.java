/*
 * Redraws a tracked device's map marker. This happens only when an order listener exists and the
 * tracker has a snapshot, state code 0 or 6, a course, a current marker and both coordinates.
 * State 0 takes its icon from rotatedBikeBitmap and state 6 from rotatedCarBitmap, each given the
 * course. A new marker is built from the new position, oldMarker.c() and that icon, and it
 * replaces the old marker in the tracker.
 */
package com.dorvevia.world;

import android.graphics.Bitmap;

import com.dorvevia.world.model.DeviceTracker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

class MarkerUpdateListener implements Callback<DeviceTracker> {

    final MainActivity activity;

    MarkerUpdateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(DeviceTracker tracker) {
        if (activity.orderListener != null && tracker.hasSnapshot() && (((tracker.stateCode == 0 || tracker.stateCode == 6) && tracker.course != null)) && tracker.marker != null && tracker.latitude != null && tracker.longitude != null) {
            Bitmap bitmapIcon;
            float courseDegrees = tracker.course;

            // rotated icon
            if (tracker.stateCode == 0) {
                bitmapIcon = activity.rotatedBikeBitmap(courseDegrees);
            } else {
                bitmapIcon = activity.rotatedCarBitmap(courseDegrees);
            }

            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmapIcon);
            try {
                com.google.android.gms.maps.model.e oldMarker = tracker.marker;

                LatLng newPosition = new LatLng(tracker.latitude, tracker.longitude);

                MarkerOptions newMarker = new MarkerOptions()
                        .position(newPosition).a(oldMarker.c())
                        .icon(markerIcon);

                if (bitmapIcon != null) {
                    newMarker.b(true).a(0.5f, 0.5f);
                }

                // oldMarker.a() runs before activity.map.a creates the replacement. tracker.marker
                // is then reassigned so that the next update works on the new marker.
                oldMarker.a();

                tracker.marker = activity.map.a(newMarker);
                // The previous bitmap is recycled only after the marker with the new icon exists.
                // The new bitmap is then kept in tracker.icon so that the next update can recycle
                // it.
                if (tracker.icon != null) {
                    tracker.icon.recycle();
                }

                tracker.icon = bitmapIcon;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
