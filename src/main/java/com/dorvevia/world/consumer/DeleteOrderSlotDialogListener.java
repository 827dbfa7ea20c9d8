package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.HttpHelper;

import java.util.HashMap;

class DeleteOrderSlotDialogListener extends DialogCallbacks {
	final OrderSlotActivity activity;
	
	DeleteOrderSlotDialogListener(OrderSlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(AlertDialog dialog, String text) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderSlotID", OrderSlotActivity.slotData.slotClassId);
		final String path = "http://backend.example/client/delete_order_slot.php";
		HttpHelper.postParams(
			new DeleteOrderSlotResponseHandler(this,
				activity.getApplicationContext()), path, params, 0);
	}
}
