/*
 * Sends a back-button press to the activity's openMenuItems.
 */
package com.dorvevia.world.provider;

import android.view.View;

class FacilityBackClick implements View.OnClickListener
{
	final FacilityActivity owner;

	FacilityBackClick(FacilityActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View v)
	{
		owner.openMenuItems();
	}
}
