/*
 * Runs when the delete confirmation returns. It removes the property's locally stored photo files,
 * then posts the property ID to the server, whose reply goes to a handler that closes the
 * activity.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;
import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.PhotoSlot;

import java.util.HashMap;

class PropertyDeleteDialogCallback extends DialogCallbacks{
	final PropertyActivity activity;
	
	PropertyDeleteDialogCallback(PropertyActivity _activity){
		activity = _activity;
	}
	@Override
	public void onDialogResult(AlertDialog dialog, String result) {		
		// Build parcel data
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productID", PropertyActivity.propertyData.assetId);
		
		// Delete pictures
		for (int i=0; i<activity.photoManager.size(); i++){
			PhotoSlot photo = activity.photoManager.get(i);
			// Only slots holding a file are touched. Names join the asset ID and the slot index,
			// so asset 42, slot 1 is 42.1.jpg. These files are removed before the server answers,
			// even if the delete later fails.
			if (photo.hasFile()){
				String imageName = PropertyActivity.propertyData.assetId+"."+i+".jpg";
 		  	    ListingShareUtils.assets.deleteFile(imageName);
			}		
		}
		
		// And the asset itself
		Context context = activity.getApplicationContext();
		ApiCallback postResponseHandler = new PropertyDeleteResponseHandler(this, context);
		NetworkUtils.postParams(postResponseHandler, "http://backend.example/client/delete_product.php", params, 0);
	}
}
