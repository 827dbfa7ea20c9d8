/*
 * Links a BaseLocationActivity to LocService. On connect it stores the service, sets bound and
 * registers the activity as a listener. On disconnect it reverses these steps and removes the
 * listener before clearing the reference it needs for that call.
 */
package com.dorvevia.world;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LocServiceConnection implements ServiceConnection {
	
	final BaseLocationActivity activity;
	LocServiceConnection(BaseLocationActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // We've bound to LocService, cast the IBinder and get the LocService instance
        LocServiceBinder binder = (LocServiceBinder) service;
        this.activity.service = binder.getService();
        this.activity.bound = true;
        this.activity.service.addListener(this.activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        this.activity.service.removeListener(this.activity);
        this.activity.bound = false;
        this.activity.service = null;
    }
}
