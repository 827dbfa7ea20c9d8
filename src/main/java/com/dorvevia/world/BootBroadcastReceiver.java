/*
 * Restarts the location service on every broadcast it receives, except a package-replaced
 * broadcast whose UID differs from this app's.
 */
package com.dorvevia.world;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so it outlives each receiver instance; it holds the intent of the last start and is
     * null before the first one.
     */
    private static Intent serviceIntent = null;

    /**
     * The first block always leaves the field null, so the second check always passes: any running
     * instance is stopped, then a fresh start follows, and the new intent is returned.
     */
    public static Intent restartService(Context context) {
        if (serviceIntent != null) {
            Log.i("UDE", "Stopping the Service...");
            Intent stopIntent = serviceIntent;
            serviceIntent = null;
            context.stopService(stopIntent);
        }
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, LocService.class);
            Log.i("UDE", "Starting the Service...");
            context.startService(serviceIntent);
        }
        return serviceIntent;
    }

    private void ensureServiceRunning(Context context) {
        restartService(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("android.intent.action.PACKAGE_REPLACED")) {
            int replacedUid = intent.getIntExtra(Intent.EXTRA_UID, 0);
            if (replacedUid == context.getApplicationInfo().uid) {
                String msg = "replaced app UID: " + replacedUid;
                Log.d("UDE", msg);
                System.out.println(msg);
                ensureServiceRunning(context);
            }
        } else {
            ensureServiceRunning(context);
        }
    }
}
