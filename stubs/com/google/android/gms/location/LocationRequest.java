// Stand-in for Google Play services location: what updates are wanted. Obfuscated setters:
// a(long) interval, c(long) fastest interval, b(long) longest wait, a(int) priority,
// a(float) smallest displacement in metres.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private long maxWaitTime;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private float smallestDisplacement;

    public LocationRequest() {
    }

    public LocationRequest a(long millis) {
        // Unlike LocationRequest.setInterval, this neither refuses a negative value nor moves a
        // fastest interval that was never set to a sixth of the new interval.
        interval = millis;
        return this;
    }

    public LocationRequest c(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest b(long millis) {
        maxWaitTime = millis;
        return this;
    }

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest a(float metres) {
        smallestDisplacement = metres;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public int getPriority() {
        return priority;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
