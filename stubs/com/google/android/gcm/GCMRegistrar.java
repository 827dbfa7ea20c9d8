// Stand-in for the GCM client library: remembers, in the app's shared preferences, whether the
// push registration has been sent to the app's server.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /**
     * The flag never expires here, while the GCM library's GCMRegistrar also checks a stored
     * expiration time.
     */
    public static boolean isRegisteredOnServer(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }
}
