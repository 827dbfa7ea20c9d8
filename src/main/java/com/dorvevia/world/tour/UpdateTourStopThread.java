/*
 * Runs one tour-stop update request off the calling thread, posting the prepared parameters to the
 * update endpoint.
 */
package com.dorvevia.world.tour;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class UpdateTourStopThread extends Thread {

    private final ApiCallback listener;
    private final HashMap params;
    private final int requestCode;

    UpdateTourStopThread(ApiCallback listener, HashMap params, int requestCode) {
        super();
        this.listener = listener;
        this.params = params;
        this.requestCode = requestCode;
    }

    
    public void run() {
        // listener and requestCode are passed through unchanged to NetworkUtils.postParams, and
        // saveStop supplies a null listener.
        NetworkUtils.postParams(listener, "https://tours.example/client/update_tour_stop.php", params, requestCode);
    }

    
}
