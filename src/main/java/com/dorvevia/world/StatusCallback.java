/*
 * Single-method callback through which a Google API call's Status is delivered.
 */
package com.dorvevia.world;

import com.google.android.gms.common.api.Status;

/**
 * Receives the Status of a Google API call, e.g. the location-updates request.
 */
public interface StatusCallback {
    void onResult(Status status);
}
