/*
 * Shows drivers on a map and polls for them. A timer runs DriverPollTask right away and then every
 * 10 seconds, and driver data arrives as JSON in loadDrivers. Each redraw handles the markers kept
 * from the previous pass before building new ones and fitting the view around them and the device
 * location. The timer is cancelled in onDestroy.
 */
package com.dorvevia.world;

import android.os.Bundle;
import android.view.Window;

import com.dorvevia.world.model.DeviceTracker;
import com.dorvevia.world.view.AccountList;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedList;
import java.util.Timer;

/**
 * Shows all available drivers
 */
public class DriversMapActivity extends MapActivity {
    private final String driversUrl = "https://server.example/client/getDrivers.php";
    AccountList drivers = null;
    private Callback<DeviceTracker> driverListener = new DriversLoadedListener(this);
    private Timer refreshTimer = new Timer();
    /**
     * Holds the results of the last redraw so the next pass can process and replace them.
     */
    private LinkedList<com.google.android.gms.maps.model.e> markers = new LinkedList<>();

    void loadDrivers(String json) {
        drivers = new AccountList(json, driverListener);
    }

    /**
     * Nulling the timer after cancelling makes a second call do nothing.
     */
    private void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void updateLocationMarker(boolean pan) {
        super.updateLocationMarker(pan);
        if (drivers != null) {
            com.google.android.gms.maps.model.d builder = LatLngBounds.a();
            int totalPoints = 0;
            if (location != null) {
                builder = builder.a(location);
                totalPoints++;
            }

            // Calls a() on each object from the previous pass, then clears the list, so it holds
            // only this pass's results.
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).a();
            }

            markers.clear();
            com.google.android.gms.maps.model.a_2 driverIcon = com.google.android.gms.maps.model.b_2.a(30.0F);
            for (int i = 0; i < drivers.size(); i++) {
                DeviceTracker driverLocation = drivers.get(i);
                if (driverLocation.latitude != null && driverLocation.longitude != null) {
                    LatLng pos = new LatLng(driverLocation.latitude, driverLocation.longitude);
                    String title = driverLocation.driverName;
                    MarkerOptions opts = new MarkerOptions().a(pos).a(title).a(driverIcon);
                    markers.add(map.a(opts));

                    builder = builder.a(pos);
                    totalPoints++;
                }
            }

            // As on the customers map, fitting needs at least two points, counting the device
            // location.
            if (totalPoints >= 2) {
                LatLngBounds bounds = builder.a();
                fitBounds(bounds, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_drivers_map);
        bindMapFragment(R.id.driversMap);

        // Delay 0 and period 10 * 1000 ms: the first poll runs at once, then every 10 seconds on
        // the timer's own thread.
        refreshTimer.schedule(new DriverPollTask(this), 0, 10 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops polling before the activity is torn down.
        stopRefresh();
        super.onDestroy();
    }

    ApiCallback callback = new DriversMapCallback(this, this);

}
