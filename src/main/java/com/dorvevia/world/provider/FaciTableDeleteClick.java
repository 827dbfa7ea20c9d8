/*
 * Runs when the delete button is pressed. It rejects a table type with slotClassId 0 using a
 * message, and otherwise asks for confirmation with the type's name; the delete itself is sent
 * only after the alert is confirmed.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class FaciTableDeleteClick implements View.OnClickListener
{
	final FaciTableTypeActivity owner;

	FaciTableDeleteClick(FaciTableTypeActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (FaciTableTypeActivity.selectedType.slotClassId == 0)
		{
			owner.showMessage(R.string.no_facility_table);
			return;
		}
		
		String msg = "Delete table type [" + FaciTableTypeActivity.selectedType.slotClassName + "].\n" + "Are you sure?";
		owner.showAlert("Delete table type", msg);
	}
}
