/*
 * Runs once the delete alert is confirmed. It ignores the typed input, posts the selected type's
 * slotClassID with request code 0, and leaves the reply to FaciTableDeleteCallback, which closes
 * the activity on success.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class FaciTableDeleteDialog extends DialogCallbacks
{
	final FaciTableTypeActivity owner;

	FaciTableDeleteDialog(FaciTableTypeActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onDialogResult(final AlertDialog dialog, String userInput)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("slotClassID", FaciTableTypeActivity.selectedType.slotClassId);
		ApiCallback callback = new FaciTableDeleteCallback(this, owner.getApplicationContext());
		NetworkUtils.postParams(callback, "http://backend.example/client/delete_slot_class.php", params, 0);
	}
}
