package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.HttpHelper;

import java.util.HashMap;

class DeleteOrderItemDialogListener extends DialogCallbacks {
	final OrderItemActivity activity;
	
	DeleteOrderItemDialogListener(OrderItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(AlertDialog dialog, String text) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderItemID", OrderItemActivity.orderItem.itemId);
		final String path = "http://backend.example/client/delete_order_item.php";
		HttpHelper.postParams(
			new DeleteOrderItemResponseHandler(this,
				activity.getApplicationContext()), path, params, 0);
	}
}
