/*
 * Orders stations by ascending longitude and, at equal longitude, by descending latitude, which is
 * the order StationList.sort uses.
 */
package com.dorvevia.world.route;

import java.util.Comparator;

class StationPositionComparator implements Comparator
{
    final StationList stationList;
    
    StationPositionComparator(StationList list)
    {
        stationList = list;
    }
    
    public int comparePositions(Station e1, Station e2)
    {
        int result = 1;
        double lat1 = e1.latitude;
        double lng1 = e1.longitude;
        double lat2 = e2.latitude;
        double lng2 = e2.longitude;

        // E.g. equal longitudes with latitudes 5 and 3 give -1, so the northern station comes
        // first; 3 and 5 keep the default 1.
        if (lng1 == lng2)
        {
            if (lat1 == lat2)
                result = 0;

            else if (!(lat1 < lat2))
                result = -1;
        }

        else if (lng1 < lng2)
            result = -1;

        return result;
    }

    @Override
    public int compare(Object e1, Object e2)
    {
        return comparePositions((Station) e1, (Station) e2);
    }
}
