/*
 * Timer task that, on each run, requests the kids list with request code 1, which
 * KidsRequestHandler passes to loadKids.
 */
package com.dorvevia.world;

import java.util.TimerTask;

class KidsRefreshTask extends TimerTask {
	
	final KidsMapActivity activity;
	KidsRefreshTask(KidsMapActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
        NetworkUtils.requestUrl(activity.requestHandler, "http://server.example/client/getKids.php", 1);
    }
};
