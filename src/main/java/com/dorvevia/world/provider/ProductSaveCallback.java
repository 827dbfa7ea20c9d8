/*
 * Handles a product save reply: a non-200 status shows the body as the activity status, and a 200
 * reply is passed whole to activity.loadSlots.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import java.net.HttpURLConnection;

class ProductSaveCallback extends ApiCallback {
        final AccommodationActivity activity;

		    public ProductSaveCallback(AccommodationActivity activity, Context context) {
			    super(context);
          this.activity=activity;
		    }

		    @Override
		    public void onResult(int requestCode, HttpResult result) {
			    if (result.statusCode!=HttpURLConnection.HTTP_OK) {
                    activity.setStatus(result.body);
			    } else {
              activity.loadSlots(result);
			    }
		    }
	    }
