/*
 * Runs after the facility delete is confirmed. It ignores the typed input, removes the local file
 * for each photo key of the pending facility, then posts its productID with request code 0, and
 * FacilityDeleteCallback handles the reply.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.PhotoKey;

import java.util.HashMap;

class FacilityDeleteDialog extends DialogCallbacks
{
	final FacilityActivity owner;

	FacilityDeleteDialog(FacilityActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onDialogResult(final AlertDialog dialog, String userInput)
	{
        HashMap<String, Object> params = new HashMap<>();
        params.put("productID", FacilityActivity.pendingFacility.assetId);

        for (int i = 0; i < FacilityActivity.pendingFacility.photos.size(); i++)
        {
            PhotoKey item = FacilityActivity.pendingFacility.photos.get(i);
            // The files are deleted before the request is sent, so they are already gone whatever
            // the server answers.
            ListingShareUtils.assets.deleteFile(item.getFileName());
        }
        
        ApiCallback callback = new FacilityDeleteCallback(this, owner.getApplicationContext());
        NetworkUtils.postParams(callback, "http://backend.example/client/delete_product.php", params, 0);
	}
}
