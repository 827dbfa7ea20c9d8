/*
 * Reacts to the delete button. A pending facility with assetId 0 gets a toast instead of a
 * request. Otherwise the user is asked to confirm with the facility's name shown.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class FacilityDeleteClick implements View.OnClickListener
{
	final FacilityActivity owner;

	FacilityDeleteClick(FacilityActivity activity)
	{
		owner = activity;
	}

    @Override
    public void onClick(View v)
    {
        if (FacilityActivity.pendingFacility.assetId == 0)
        {
            owner.showToast(R.string.no_facility);
            return;
        }
        
        String msg = "Delete facility [" + FacilityActivity.pendingFacility.assetName + "].\n" + "Are you sure?";
        owner.showDialog("Delete facility", msg);
    }
}
