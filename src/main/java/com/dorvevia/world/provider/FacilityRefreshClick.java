/*
 * Sends a refresh-button press to the activity's save.
 */
package com.dorvevia.world.provider;

import android.view.View;

class FacilityRefreshClick implements View.OnClickListener
{
	final FacilityActivity owner;

	FacilityRefreshClick(FacilityActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View v)
	{
		owner.save();
	}
}
