/*
 * Lists the seats of one vehicle with type, status and four fares, and opens a seat screen on tap.
 * setVehicle must be called to fill the table, since the constructor leaves items unset.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.VehicleSlotActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class VehicleSlotTableAdapter extends TableAdapterBase<Slot> {
    /**
     * Kept so a tapped seat can be opened together with its vehicle. It stays null until
     * setVehicle runs.
     */
    private Vehicle vehicle;
	public VehicleSlotTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        this.headers = new String[] { "seat", "type", "status", "$/trip", "$/day", "$/month", "$/year" };
        this.columnWidths = new int[] { 80, 80, 70, 50, 60, 70, 80 };
    }
    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        Slot seat = items.get(row - 1);
        switch (col) {
            case 0: return seat.slotNo;
            // A null slot class name shows as an empty cell.
            case 1: return seat.slotClassName == null ? new String() : seat.slotClassName;
            case 2: 
            	// 0 is free and 1 is checked in; every other code reads freezed.
            	switch (seat.slotStatus) {
				case 0: return "free";
				case 1: return "checked in";
				default: return "freezed";
				}
            // farePerTurn fills the $/trip column.
            case 3: return formatRounded(seat.farePerTurn);
            case 4: return formatRounded(seat.fareDaily);
            case 5: return formatRounded(seat.fareMonthly);
            case 6: return formatRounded(seat.fareYearly);
        }
        return null;
    }
	@Override
	public void onItemClicked(Slot seat) {
		if (seat != null) {
			// The vehicle passed here is whatever setVehicle last stored.
			VehicleSlotActivity.launch(activity, seat, vehicle);
		}
	}
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
		// The adapter shows the vehicle's own slots list, then applies it with false.
		items = vehicle.slots;
		setItems(items, false);
	}
}
