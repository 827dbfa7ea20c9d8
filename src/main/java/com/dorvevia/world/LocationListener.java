/*
 * Receives location fixes and headings pushed by LocService to registered listeners.
 */
package com.dorvevia.world;

import android.location.Location;

public interface LocationListener {
    void setLocation(Location location);

    void setHeading(float heading);
}
