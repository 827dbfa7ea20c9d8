/*
 * Runs when the delete dialog returns. It removes the listing's locally stored photo files, then
 * posts the product ID to the delete endpoint, and DeleteProductCallback handles the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoSlot;

import java.util.HashMap;

class DeleteProductDialogListener extends DialogCallbacks {
        final AccommodationActivity activity;
        public DeleteProductDialogListener(AccommodationActivity activity) {
            super();
            this.activity=activity;
        }

        @Override
        public void onDialogResult(AlertDialog dialog, String s) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("productID",AccommodationActivity.assetData.assetId);
	        // Local files are removed before the request is sent, so they are gone even if the
	        // server later reports an error.
	        for(int i=0; i<activity.photoGrid.size(); i++) {
		        PhotoSlot photo=activity.photoGrid.get(i);
		        if(photo.hasFile()) {
			        // Local names follow assetId.index.jpg, so asset 42, slot 3 gives 42.3.jpg;
			        // slots without a file are skipped.
			        ListingShareUtils.assets.deleteFile(String.valueOf(AccommodationActivity.assetData.assetId)+"."+String.valueOf(i)+".jpg");
		        }
	        }
            NetworkUtils.postParams(new DeleteProductCallback(this, activity.getApplicationContext()), "https://api.example/client/delete_product.php",params, 0);
        }
	}
