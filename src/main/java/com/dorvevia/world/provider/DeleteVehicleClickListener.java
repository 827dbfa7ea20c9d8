/*
 * Handles the delete button for the vehicle held in the shared static VehicleActivity.vehicle by
 * asking for confirmation before any removal.
 */
package com.dorvevia.world.provider;

import android.view.View;

import com.dorvevia.world.R;

class DeleteVehicleClickListener implements View.OnClickListener {
	final VehicleActivity activity;

	DeleteVehicleClickListener(VehicleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An assetId of 0 marks a vehicle with no stored record, so there is nothing to delete and
		// only a toast is shown.
		if (VehicleActivity.vehicle.assetId == 0) {
			activity.showToast(R.string.no_vehicle);
		} else {
			String text = "Delete vehicle register no. ["
					+ VehicleActivity.vehicle.registerNo + "].\nAre you sure?";
			activity.showChoiceDialog("Delete vehicle", text);
		}
	}
}
