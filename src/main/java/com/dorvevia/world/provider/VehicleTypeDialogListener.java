/*
 * Builds a new Vehicle for the current server user from the picked type id and opens
 * VehicleActivity with it.
 */
package com.dorvevia.world.provider;

import android.app.AlertDialog;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.DialogCallbacks;
import com.dorvevia.world.model.Vehicle;

class VehicleTypeDialogListener extends DialogCallbacks {
    final ProductVehicleClickListener parent;

    VehicleTypeDialogListener(ProductVehicleClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onDialogResult(AlertDialog dialog, String id) {
        Vehicle vehicle = new Vehicle(AppUtils.serverConfig.userId, Integer.parseInt(id));
        // Both flags are set to true before the activity starts, so a new vehicle opens marked as
        // both for rent and for sale.
        vehicle.forRent = true;
        vehicle.forSale = true;
        VehicleActivity.start(this.parent.activity, vehicle);
    }
}
