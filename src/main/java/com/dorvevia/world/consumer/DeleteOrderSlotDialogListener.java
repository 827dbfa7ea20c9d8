/*
 * Runs after the slot delete confirmation. It posts the loaded slot's id to the delete endpoint
 * with request code 0 and passes the reply to DeleteOrderSlotResponseHandler, which reaches the
 * activity through this listener.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class DeleteOrderSlotDialogListener extends DialogCallbacks {
	final OrderSlotActivity activity;
	
	DeleteOrderSlotDialogListener(OrderSlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String text) {
		// The dialog's text argument is ignored. The key sent is orderSlotId, not the slotClassId
		// that the click handler checks against 0.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderSlotID", OrderSlotActivity.slotData.orderSlotId);
		final String path = "http://backend.example/client/delete_order_slot.php";
		NetworkUtils.postParams(
			new DeleteOrderSlotResponseHandler(this,
				activity.getApplicationContext()), path, params, 0);
	}
}
