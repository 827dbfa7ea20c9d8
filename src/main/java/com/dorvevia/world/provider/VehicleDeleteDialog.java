/*
 * Runs once the vehicle delete confirmation is accepted: it removes the vehicle's local photo
 * files and then posts the delete request, whose reply goes to VehicleDeleteCallback.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class VehicleDeleteDialog extends DialogCallbacks {
	final VehicleActivity activity;

	VehicleDeleteDialog(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dlg, String result) {
		// Delete from server.
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The vehicle is sent by its assetId under the productID key.
		params.put("productID", VehicleActivity.vehicle.assetId);
		// Photo files are deleted before the request is posted, so they are removed whatever the
		// server replies.
		for (int i = 0; i < VehicleActivity.vehicle.photos.size(); ++i) {
			PhotoKey pk = VehicleActivity.vehicle.photos.get(i);
			ListingShareUtils.assets.deleteFile(pk.getFileName());
		}
		NetworkUtils.postParams(new VehicleDeleteCallback(this,
				activity.getApplicationContext()),
				"http://backend.example/client/delete_product.php",
				params, 0);
	}
}
