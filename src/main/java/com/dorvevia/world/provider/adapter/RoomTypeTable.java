/*
 * Shows slot classes below a header row. Each row gives the name, the adult, kid and sub-slot
 * counts, and the daily, monthly and yearly fares formatted by AppUtils.formatAmount. Clicking a
 * row opens AccoRoomTypeActivity for that slot class.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.provider.AccoRoomTypeActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class RoomTypeTable extends TableAdapterBase<SlotClass> {
    public RoomTypeTable(Activity context, TableFixHeaders tableFixHeaders) {
        super(context, tableFixHeaders,56,56);
        headers = new String[]{"form","adults","kids","beds","$/day","$/month","$/year"};
        columnWidths = new int[]{120,60,50,50,60,70,70};
        setItems(items,true);
    }
    @Override
    public String getCellText(int row, int column)
    {
    	String text = null;
    	if (row == 0) {
    		if (column < headers.length)
    			text = headers[column];
    	} else {
    		// Row 0 holds the labels, so table row 1 maps to items index 0; columns beyond 6 stay
    		// null.
    		row--;
    		SlotClass slotClass = items.get(row);
    		switch (column) {
			case 0: text = slotClass.slotClassName; break;
			case 1: text = String.valueOf(slotClass.adultNo); break;
			case 2: text = String.valueOf(slotClass.kidNo); break;
			case 3: text = String.valueOf(slotClass.subSlotNo); break;
			case 4: text = AppUtils.formatAmount(slotClass.fareDaily); break;
			case 5: text = AppUtils.formatAmount(slotClass.fareMonthly); break;
			case 6: text = AppUtils.formatAmount(slotClass.fareYearly); break;
    		}
    	}
    	return text;
    }
    @Override
    public void onItemClicked(SlotClass payment) {
    	// A click that hits no item passes null and is ignored.
    	if (payment != null) {
    		AccoRoomTypeActivity.start(activity,payment);
    	}
    }
}
