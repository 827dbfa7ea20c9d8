/*
 * Loads the item selected in itemsAdapter into the form. The cast throws ClassCastException if the
 * selected object is not an AssetItem.
 */
package com.dorvevia.world.consumer;

import android.view.View;

import com.dorvevia.world.model.AssetItem;

class EditOrderItemClickListener implements View.OnClickListener {
	final OrderItemActivity activity;
	
	EditOrderItemClickListener(OrderItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.fillForm((AssetItem) activity.itemsAdapter.getSelected());
	}
}
