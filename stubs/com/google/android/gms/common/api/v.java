// Stand-in for Google Play services: GoogleApiClient.Builder (obfuscated). a(w) / a(x) add
// callbacks, a(Api) / a(Api, options) add APIs, a(String) sets the account, b() builds.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class v {
    private final Context context;
    private final List<w> connectionCallbacks = new ArrayList<w>();
    private final List<x> failedListeners = new ArrayList<x>();
    private final Map<Api<?>, Object> apis = new LinkedHashMap<Api<?>, Object>();
    private String accountName;

    public v(Context context) {
        this.context = context;
    }

    public v a(w callbacks) {
        connectionCallbacks.add(callbacks);
        return this;
    }

    public v a(x listener) {
        failedListeners.add(listener);
        return this;
    }

    public v a(Api<?> api) {
        apis.put(api, null);
        return this;
    }

    public <O> v a(Api<O> api, O options) {
        apis.put(api, options);
        return this;
    }

    public v a(String accountName) {
        this.accountName = accountName;
        return this;
    }

    /**
     * Builds even with no API added, while GoogleApiClient.Builder.build throws
     * IllegalArgumentException until addApi is called.
     */
    public u b() {
        return new u(context, connectionCallbacks, failedListeners, apis, accountName);
    }
}
