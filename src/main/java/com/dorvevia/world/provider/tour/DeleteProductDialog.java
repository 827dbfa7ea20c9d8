/*
 * Deletes the current tour's product once the dialog returns. Each photo file of
 * TourActivity.currentTour is first removed through the shared asset store, and then the product
 * id is posted to the delete endpoint with request code 102.
 */
package com.dorvevia.world.provider.tour;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;
import java.util.Map;

class DeleteProductDialog extends DialogCallbacks {
	final TourActivity tourActivity;
	
	DeleteProductDialog(TourActivity activity) {
		tourActivity = activity;
	}
	
	@Override
	public void onDialogResult(AlertDialog dialog, String s) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productID", TourActivity.currentTour.assetId);
		PhotoKey photo;
		String fileName;
		
		// The local photo files are deleted before the server request is sent, and nothing here
		// restores them if that request later fails.
		for (int i = 0; i < TourActivity.currentTour.photos.size(); i++) {
			photo = TourActivity.currentTour.photos.get(i);
			fileName = photo.getFileName();
			ListingShareUtils.assets.deleteFile(fileName);
		}
		
		NetworkUtils.postParams(tourActivity.callback, "https://server.example/client/delete_product.php",
				params, 102);
	}
}
