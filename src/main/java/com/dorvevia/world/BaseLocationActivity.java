/*
 * Base activity that binds to LocService when created and receives location and heading pushes
 * through LocationListener. LocServiceConnection sets service and bound once the bind completes,
 * and onDestroy unbinds only if that has happened.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

public class BaseLocationActivity extends Activity implements LocationListener {
	
	/**
	 * Static, so every instance of this activity and its subclasses shares one heading, and the
	 * last setHeading call from any of them wins.
	 */
	protected static float heading = 0;
	protected LatLng location = null;
    public LocService service = null;
    boolean bound = false;
    
    // Location and sensor updates
    private ServiceConnection connection = new LocServiceConnection(this);
	
    @Override
    public void setHeading(float heading) {
        BaseLocationActivity.heading = heading;
    }

    @Override
    public void setLocation(Location location) {
        // A null fix is ignored, so location keeps the previous coordinates, or stays null until
        // the first real fix.
        if (location != null) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }
    
    public float getHeading() {
    	return BaseLocationActivity.heading;
    }
    
    protected void bindLocService() {
    	Intent intent = BootBroadcastReceiver.restartService(this);
    	// When restartService returns null, no bind is attempted, bound stays false, and onDestroy
    	// skips the unbind.
    	if (intent != null) {
    		this.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    	}
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	this.bindLocService();
    }

    @Override
    protected void onDestroy() {
    	if (this.bound) {
    		this.unbindService(connection);
        	this.bound = false;
        	this.service = null;
    	}
    	
    	super.onDestroy();
    }
}
