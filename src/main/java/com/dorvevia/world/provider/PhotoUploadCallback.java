/*
 * Follows the photo uploads that ProductInfoCallback starts. Progress goes to the activity status.
 * An HTTP 200 reply clears the status and closes the activity with RESULT_OK, while any other code
 * shows the code and body.
 */
package com.dorvevia.world.provider;

import android.app.Activity;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;

import java.net.HttpURLConnection;

		    class PhotoUploadCallback extends ApiCallback {
          final ProductInfoCallback parent;
          
          PhotoUploadCallback(ProductInfoCallback parent, Context context) {
              super(context);
              this.parent=parent;
          }
          
          @Override
			    public void onZoomChanged(float percent) {
				    // The percent value is multiplied by 100 and truncated, so 0.999 shows 99%.
				    parent.activity.setStatus("Uploading photo... " + (int) (percent * 100) + "%");
			    }

			    @Override
          public void onResult(int requestCode, HttpResult result) {
              boolean success=result.statusCode == HttpURLConnection.HTTP_OK;
              if(success) {
                  parent.activity.statusText.setText("");
                  parent.activity.setResult(Activity.RESULT_OK);
                  parent.activity.finish();
              } else {
                  parent.activity.setStatus("Server response error "+result.statusCode+": "+result.body);
              }
          }
		    }
