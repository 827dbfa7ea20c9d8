/*
 * Orders RouteInfo objects by routeName using case-sensitive String.compareTo; compare casts both
 * arguments, so other types throw ClassCastException and a null routeName throws
 * NullPointerException.
 */
package com.dorvevia.world.route;

import java.util.Comparator;

class RouteNameComparator implements Comparator
{
    final RouteList routeList;

    RouteNameComparator(RouteList list)
    {
        routeList = list;
    }

    public int compareNames(RouteInfo e1, RouteInfo e2)
    {
        return e1.routeName.compareTo(e2.routeName);
    }

    @Override
    public int compare(Object e1, Object e2)
    {
        return compareNames((RouteInfo) e1, (RouteInfo) e2);
    }
}
