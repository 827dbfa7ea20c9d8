/*
 * Holds RouteInfo entries parsed from a JSON array string, ordered by route name through a
 * RouteNameComparator passed to the inherited quickSort. Parsing appends every entry and sorts
 * once at the end.
 */
package com.dorvevia.world.route;

import com.dorvevia.world.view.SortableList;

import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteList extends SortableList<RouteInfo>
{
    // Fields ------------------------------------------------------------
    private Comparator<RouteInfo> sorter;
    
    // Construction ------------------------------------------------------
    public RouteList()
    {
        super();
        
        sorter = new RouteNameComparator(this);
    }
    
    public RouteList(String raw) throws JSONException
    {
        this();

        // A null string leaves the list empty; malformed JSON or a non-object element throws
        // JSONException out of the constructor.
        if (raw != null)
        {
            JSONArray array = new JSONArray(raw);

            // Load directly into the list since we'll be sorting
            // it when we're done anyway

            for (int i = 0; i < array.length(); ++i)
            {
                JSONObject obj = array.getJSONObject(i);
                add(new RouteInfo(obj));
            }

            sort();
        }
    }

    public int indexOfId(int id)
    {
        int index = -1;

        // Linear scan that returns the first position whose routeInfoId matches, or -1; positions
        // follow the name order.
        for (int i = 0; i < size(); ++i)
            if (get(i).routeInfoId == id)
            {
                index = i;
                break;
            }

        return index;
    }

    // Sorting -----------------------------------------------------------
    public void sort()
    {
        quickSort(sorter);
    }
}
