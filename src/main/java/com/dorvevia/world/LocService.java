package com.dorvevia.world;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps the device's location. Bound activities hear every location and heading; while a user is
 * logged in, each location is also written to the device's Firebase node and pinged to the server.
 * Updates come every minute, or every few seconds while an order is followed in real time.
 */
public class LocService extends Service implements android.location.LocationListener {

    /**
     * This device's id, as AppUtils.getDeviceId gives it; the server knows the device by it.
     */
    public static int userId = 0;

    private static final String pingUrlFormat = "https://server.example/lib/ping.php?uniqueID=%d&lat=%f&lng=%f";

    SharedPreferences prefs;
    Display display;
    int headingOffset = 0;
    StringBuilder urlBuilder;
    Backend backend = null;

    private final LocServiceBinder binder = new LocServiceBinder(this);
    private final ArrayList<LocationListener> listeners = new ArrayList<>();
    private LocationManager locationManager;
    private OrientationListener orientationListener;
    private FirebaseDataListener positionsListener;
    private Location lastLocation = null;
    private float bearing = 0;
    private boolean realTime = false;

    /**
     * The device's nodes in the realtime database: its record, its list of positions, and its
     * push registration.
     */
    static class Backend {
        final com.google.firebase.database.d deviceRef;
        final com.google.firebase.database.d rootRef;
        final com.google.firebase.database.d registrationRef;

        Backend(int deviceId) {
            deviceRef = AppUtils.devicesRef.a(String.valueOf(deviceId));
            rootRef = deviceRef.a("positions");
            registrationRef = deviceRef.a("registration");
        }
    }

    /**
     * Asks the user for the location permission the service needs, then restarts the service and
     * closes.
     */
    public static class PermissionRequestActivity extends Activity {
        final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        final int requestCode = 1010;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                AppUtils.showTextInputDialog(this, getString(R.string.need_location),
                        getString(R.string.need_location_for_service), new PermissionRequestDialog(this));
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == this.requestCode && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BootBroadcastReceiver.restartService(this);
            }
            finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getString(R.string.com_dorvevia_world_preferences), Context.MODE_PRIVATE);
        realTime = prefs.getBoolean(getString(R.string.preferences_course_realTime), false);
        userId = AppUtils.getDeviceId(this);
        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        orientationListener = new OrientationListener(this, this);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        requestLocationUpdates();

        // The database is written only by a signed-in Firebase user.
        com.google.firebase.auth.b_2 auth = com.google.firebase.auth.b_2.a();
        if (auth.b() != null) {
            initServices();
        } else {
            auth.d().a(new FirebaseSignInSuccessListener(this)).a(new FirebaseSignInFailureListener(this));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        orientationListener.disable();
        if (backend != null) {
            backend.rootRef.c(positionsListener);
        }
        super.onDestroy();
    }

    /**
     * Connects the device's database nodes once Firebase has signed in, and registers for push
     * messages when this app version has no registration yet.
     */
    final void initServices() {
        backend = new Backend(userId);
        positionsListener = new FirebaseDataListener(this);
        backend.rootRef.a(positionsListener);

        int versionCode = AppUtils.getVersionCode(this);
        String regId = prefs.getString(getString(R.string.preferences_gcm_regid), "");
        int regVersion = prefs.getInt(getString(R.string.preferences_gcm_appversion), Integer.MIN_VALUE);
        if (regId.isEmpty() || regVersion != versionCode) {
            new GcmRegisterThread(this, versionCode).start();
        }
    }

    public void addListener(LocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (lastLocation != null) {
            listener.setLocation(lastLocation);
        }
    }

    public void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Real time makes updates come every 5 seconds; otherwise every minute or 10 metres.
     */
    public void setRealTime(boolean realTime) {
        if (this.realTime != realTime) {
            this.realTime = realTime;
            requestLocationUpdates();
        }
    }

    /**
     * The screen's rotation in degrees, added to the direction of travel.
     */
    final void setHeadingOffset(int offset) {
        headingOffset = offset;
        float heading = (bearing + headingOffset) % 360;
        for (LocationListener listener : new ArrayList<>(listeners)) {
            listener.setHeading(heading);
        }
    }

    /**
     * Without the location permission the user is asked for it, and the service waits for the
     * restart that follows a grant.
     */
    private void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Intent ask = new Intent(this, PermissionRequestActivity.class);
            ask.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(ask);
            return;
        }
        locationManager.removeUpdates(this);
        long interval = realTime ? 5000L : 60000L;
        float distance = realTime ? 0F : 10F;
        for (String provider : locationManager.getProviders(false)) {
            if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, interval, distance, this);
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    lastLocation = known;
                }
            }
        }
    }

    /**
     * Sends the location to the listeners and, while logged in, to the database and the server.
     */
    private void reportLocation(Location location) {
        for (LocationListener listener : new ArrayList<>(listeners)) {
            listener.setLocation(location);
        }
        if (location.hasBearing()) {
            bearing = location.getBearing();
            setHeadingOffset(headingOffset);
        }
        if (AppUtils.serverConfig != null && backend != null) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            values.put("course", bearing);
            backend.deviceRef.a(values);

            HashMap<String, Object> position = new HashMap<>(values);
            position.put("time", location.getTime());
            backend.rootRef.a(String.valueOf(location.getTime())).a(position);

            urlBuilder = new StringBuilder(String.format(Locale.US, pingUrlFormat, userId,
                    location.getLatitude(), location.getLongitude()));
            new ServerPingThread(this).start();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        reportLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
