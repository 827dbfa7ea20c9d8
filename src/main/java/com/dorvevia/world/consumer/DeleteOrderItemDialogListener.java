/*
 * Runs after the delete confirmation. It posts the loaded item's id to the delete endpoint with
 * request code 0 and passes the reply to DeleteOrderItemResponseHandler, which reaches the
 * activity through this listener.
 */
package com.dorvevia.world.consumer;

import android.app.AlertDialog;

import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.NetworkUtils;

import java.util.HashMap;

class DeleteOrderItemDialogListener extends DialogCallbacks {
	final OrderItemActivity activity;
	
	DeleteOrderItemDialogListener(OrderItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogResult(AlertDialog dialog, String text) {
		// The dialog's text argument is ignored. The key sent is orderItemId, not the itemId that
		// the click handler checks against 0.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderItemID", OrderItemActivity.orderItem.orderItemId);
		final String path = "http://backend.example/client/delete_order_item.php";
		NetworkUtils.postParams(
			new DeleteOrderItemResponseHandler(this,
				activity.getApplicationContext()), path, params, 0);
	}
}
