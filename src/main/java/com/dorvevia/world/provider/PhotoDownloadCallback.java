/*
 * Follows the download of one listing photo. Progress updates write a percentage to the activity's
 * status text. The finished result attaches the downloaded file to its photo slot, rebuilds the
 * thumbnail at size 192 and clears the status.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.PhotoSlot;
import com.dorvevia.world.model.PhotoKey;

import java.io.File;

class PhotoDownloadCallback extends ApiCallback {
        final AccommodationActivity activity;
        private final PhotoSlot photoItem;
        private final PhotoKey serviceItem;

        PhotoDownloadCallback(AccommodationActivity activity, Context context, PhotoSlot photoItem, PhotoKey serviceItem) {
            super(context);
            this.activity=activity;
            this.photoItem=photoItem;
            this.serviceItem=serviceItem;
        }

		    @Override
		    public void onZoomChanged(float percent) {
            // The percent value is multiplied by 100 and truncated, so 0.457 shows as 45%.
            activity.statusText.setText("Getting photo " + serviceItem.index + "... " +(int)(percent*100)+"%");
		    }

		    @Override
		    public void onResult(int requestCode, HttpResult result) {
			    File f=result.file;
			    // With no file in the result, the response body is shown as the status instead.
			    if(f==null) {
                activity.statusText.setText(result.body);
			    } else {
            try {
                photoItem.file=f;
                photoItem.updateThumbnail(false, 192);
                activity.statusText.setText("");
            } catch (Exception e) {
                e.printStackTrace();
                activity.statusText.setText(e.toString()+": "+e.getMessage());
            }
			    }
		    }
	    }
