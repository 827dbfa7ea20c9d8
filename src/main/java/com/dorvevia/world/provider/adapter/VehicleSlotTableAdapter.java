package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Slot;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.VehicleSlotActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class VehicleSlotTableAdapter extends TableAdapterBase<Slot> {
    private Vehicle vehicle;
	public VehicleSlotTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        this.columnTitles = new String[] { "seat", "type", "status", "$/trip", "$/day", "$/month", "$/year" };
        this.columnWidths = new int[] { 80, 80, 70, 50, 60, 70, 80 };
    }
    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < columnTitles.length ? columnTitles[col] : null;
        
        Slot seat = items.get(row - 1);
        switch (col) {
            case 0: return seat.seatName;
            case 1: return seat.type == null ? new String() : seat.type;
            case 2: 
            	switch (seat.status) {
				case 0: return "free";
				case 1: return "checked in";
				default: return "freezed";
				}
            case 3: return formatRounded(seat.pricePerTrip);
            case 4: return formatRounded(seat.pricePerDay);
            case 5: return formatRounded(seat.pricePerMonth);
            case 6: return formatRounded(seat.pricePerYear);
        }
        return null;
    }
	@Override
	public void onItemClick(Slot seat) {
		if (seat != null) {
			VehicleSlotActivity.launch(activity, seat, vehicle);
		}
	}
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
		items = vehicle.slots;
		in.setItems(this, false);
	}
}
