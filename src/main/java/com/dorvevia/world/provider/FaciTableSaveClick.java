/*
 * Sends a save-button press to the activity's saveSlotClass.
 */
package com.dorvevia.world.provider;

import android.view.View;

class FaciTableSaveClick implements View.OnClickListener
{
	final FaciTableTypeActivity owner;

	FaciTableSaveClick(FaciTableTypeActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View v)
	{
		owner.saveSlotClass();
	}
}
