package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.provider.AccommodationActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class AccommodationTableAdapter extends TableAdapterBase<Accommodation> {
    public AccommodationTableAdapter(Activity context, TableFixHeaders header) {
        super(context, header, 48, 72);
        this.columnTitles = new String[] { "class", "name", "status", "ID no.", "address", "persons", "beds", "$/day", "$/month", "$/year" };
        this.columnWidths = new int[] { 80, 120, 70, 60, 150, 60, 50, 60, 70, 70 };
    }
    @Override
    public String getCellText(int row, int col) {
        if (row == 0)
            return col < columnTitles.length ? columnTitles[col] : null;
        
        Accommodation accommodation = items.get(row - 1);
        switch (col) {
            case 0: return accommodation.getClassName();
            case 1: return accommodation.name;
            case 2: 
            	switch (accommodation.status) {
				case 0: return "free";
            	case 1: return "rent";
            	case 2: return "sold";
				default: return "freeze";
				}
            case 3: return String.valueOf(accommodation.idNo);
            case 4: return String.valueOf(accommodation.address);
            case 5: return String.valueOf(accommodation.persons);
            case 6: return String.valueOf(accommodation.beds);
            case 7: return AppUtils.formatAmount(accommodation.pricePerDay);
            case 8: return AppUtils.formatAmount(accommodation.pricePerMonth);
            case 9: return AppUtils.formatAmount(accommodation.pricePerYear);
        }
        return null;
    }
	@Override
	public void onItemClick(Accommodation accommodation) {
		if (accommodation != null) {
			AccommodationActivity.start(activity, accommodation);
		}
	}
}
