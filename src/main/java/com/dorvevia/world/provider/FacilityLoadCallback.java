/*
 * Continues after the facility data is loaded or saved. A non-200 status or any positive "error"
 * is shown as status, and JSON failures also show as status text. Otherwise it makes sure
 * pendingFacility is populated and then starts loading the facility's photo slots in the
 * background into the activity's gallery.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.Facility;

import org.json.JSONException;
import org.json.JSONObject;

class FacilityLoadCallback extends ApiCallback
{
	final FacilityActivity owner;

	FacilityLoadCallback(FacilityActivity activity, Context context)
	{
		super(context);
		owner = activity;
	}

	@Override
	public void onResult(int requestCode, HttpResult result)
	{
		if (result.statusCode != 200)
		{
			owner.setStatus(result.body);
			return;
		}

		try
		{
			JSONObject json_data = new JSONObject(result.body);

			// This check uses greater than 0, so any positive error code stops here.
			if (json_data.has("error") && json_data.getInt("error") > 0)
			{
				owner.setStatus(json_data.getString("message"));
				return;
			}
            
            // An assetId of 0 marks a facility that has no id yet, so it is rebuilt from the
            // response; a facility that already has an id is kept as it is.
            if (FacilityActivity.pendingFacility.assetId == 0)
            {
                FacilityActivity.pendingFacility = new Facility(json_data);
            }

            // Starts only after pendingFacility is settled, because the slot load is keyed by its
            // assetId.
            PhotoUploadCallback2 callback = new PhotoUploadCallback2(this, context);
            ListingShareUtils.assets.loadSlotsInBackground(owner, callback, FacilityActivity.pendingFacility.assetId, owner.photoGallery);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			owner.setStatus(e.toString() + ": " + e.getMessage());
		}
	}
}
