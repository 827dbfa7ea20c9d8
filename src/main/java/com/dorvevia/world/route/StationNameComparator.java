/*
 * Orders stations by name with case-sensitive String.compareTo; compare casts both arguments to
 * Station, so other types throw ClassCastException and a null name throws NullPointerException.
 */
package com.dorvevia.world.route;

import java.util.Comparator;

class StationNameComparator implements Comparator
{
    final StationList stationList;
    
    StationNameComparator(StationList list)
    {
        stationList = list;
    }
    
    public int compareNames(Station e1, Station e2)
    {
        return e1.name.compareTo(e2.name);
    }

    @Override
    public int compare(Object e1, Object e2)
    {
        return compareNames((Station) e1, (Station) e2);
    }
}
