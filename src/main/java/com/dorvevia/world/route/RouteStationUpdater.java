package com.dorvevia.world.route;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

/**
 * Thread that posts params with the given timeout. The context is handed to NetworkUtils.postParams
 * unchanged.
 */
class RouteStationUpdater extends Thread
{
    private final ApiCallback context;
    private final HashMap params;
    private final int timeout;
    
    RouteStationUpdater(ApiCallback context, HashMap params, int timeout)
    {
        super();
        
        this.context = context;
        this.params = params;
        this.timeout = timeout;
    }

    @Override
    public void run()
    {
        NetworkUtils.postParams(context, "https://api.example/client/update_routed_station.php", params, timeout);
    }
}
