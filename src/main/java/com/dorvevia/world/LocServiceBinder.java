/*
 * Binder handed to bound clients so they can cast it and reach the LocService instance directly.
 */
package com.dorvevia.world;

import android.os.Binder;

public class LocServiceBinder extends Binder {
	
    final LocService service;

    public LocServiceBinder(LocService service) {
        this.service = service;
    }

    public LocService getService() {
        return this.service;
    }
}
