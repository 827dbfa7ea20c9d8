// Stand-in for Google Play services: GoogleApiClient (obfuscated). b() connects: Play services
// is always available here, so on the main thread every connection callback gets
// onConnected (a(Bundle) with null). Connecting again while connected does nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class u {
    private final Context context;
    private final List<w> connectionCallbacks;
    /**
     * These listeners are kept but never called, because a connection cannot fail in this stub.
     */
    private final List<x> failedListeners;
    private final Map<Api<?>, Object> apis;
    private final String accountName;
    private boolean connected;
    private boolean connecting;

    u(Context context, List<w> connectionCallbacks, List<x> failedListeners, Map<Api<?>, Object> apis, String accountName) {
        this.context = context;
        this.connectionCallbacks = new ArrayList<w>(connectionCallbacks);
        this.failedListeners = new ArrayList<x>(failedListeners);
        this.apis = new LinkedHashMap<Api<?>, Object>(apis);
        this.accountName = accountName;
    }

    /** connect */
    public void b() {
        // Nothing here disconnects or suspends, so a connected client stays connected and a(int)
        // is never called.
        if (connected || connecting) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                connected = true;
                for (w callbacks : new ArrayList<w>(connectionCallbacks)) {
                    callbacks.a((android.os.Bundle) null);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }

    public String getAccountName() {
        return accountName;
    }

    public boolean hasApi(Api<?> api) {
        return apis.containsKey(api);
    }
}
