/*
 * Opens the seat screen with a new Slot made from the shared vehicle's assetId, passing the
 * vehicle along.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.model.Slot;

class VehicleSlotOpenClickListener implements View.OnClickListener {
	final VehicleActivity activity;

	VehicleSlotOpenClickListener(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VehicleSlotActivity.launch(activity, new Slot(
				VehicleActivity.vehicle.assetId), VehicleActivity.vehicle);
	}
}
