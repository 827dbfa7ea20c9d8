/*
 * Lists vehicles by full name, registration number and verified flag, and opens VehicleActivity
 * for a tapped vehicle. Row 0 is headers, and row r maps to items.get(r - 1).
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.VehicleActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class VehicleTableAdapter extends TableAdapterBase<Vehicle> {

    public VehicleTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 56, 56);
        this.headers = new String[] { "type", "plate no.", "verified" };
        this.columnWidths = new int[] { 150, 90, 60 };
        // Reapplies the base class's items with true after setting headers and widths.
        setItems(items,  true);
    }

    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < headers.length ? headers[col] : null;
        
        Vehicle vehicle = items.get(row - 1);
        switch (col) {
            case 0: return vehicle.getFullName();
            case 1: return vehicle.registerNo;
            // The boolean verified flag shows as Yes or No.
            case 2: return vehicle.verified ? "Yes" : "No";
        }
        return null;
    }

	@Override
	public void onItemClicked(Vehicle entity) {
		if (entity != null) {
			// Tapping opens nothing when the row has no vehicle.
			VehicleActivity.start(activity, entity);
		}
	}
}
