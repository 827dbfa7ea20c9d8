/*
 * Starts deletion of the currently loaded order item. An itemId of 0 means none is loaded, so it
 * shows a message instead of asking for confirmation with the item's name.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.R;

class DeleteOrderItemClickListener implements View.OnClickListener {
	final OrderItemActivity activity;
	
	DeleteOrderItemClickListener(OrderItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(OrderItemActivity.orderItem.itemId == 0) {
			activity.showMessage(R.string.no_order_item);
		} else {
			String text = "Delete order item [" + OrderItemActivity.orderItem.itemName + "].\nAre you sure?";
			activity.showPicker("Delete order item", text);
		}
	}
}
