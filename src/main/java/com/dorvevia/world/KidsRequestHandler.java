/*
 * Routes API replies by request code. Only code 1 with HTTP status 200 passes its body to
 * loadKids; all other codes and statuses are ignored.
 */
package com.dorvevia.world;

import android.content.Context;

class KidsRequestHandler extends ApiCallback {
	
	final KidsMapActivity activity;
	KidsRequestHandler(KidsMapActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
    @Override
    public void onResult(int requestCode, HttpResult result) {
    	switch (requestCode) {
    	case 1:
    		if (result.statusCode == 200) {
    			activity.loadKids(result.body);
    		}
    		break;
    	}
    }
}
