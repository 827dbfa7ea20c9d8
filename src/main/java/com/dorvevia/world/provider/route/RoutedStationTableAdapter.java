/*
 * Shows a Route's stations as a fixed-header table. Row 0 holds the three column headers. Each
 * later row holds one station: its stop label, its name, and its distance with depart and arrive
 * times. Clicking a row opens that station's editor along with the station before it.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.route.Route;
import com.dorvevia.world.route.RoutedStation;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class RoutedStationTableAdapter extends TableAdapterBase<RoutedStation> {

	private boolean selectable = true;

	public RoutedStationTableAdapter(Activity context, TableFixHeaders tableFixHeaders, boolean selectable) {
		super(context, tableFixHeaders, 48, 48);
		this.selectable = selectable;
		headers = new String[] { "stop", "station", "km\ntime" };
		columnWidths = new int[] { 80, 140, 60 };
		setItems(items, true);
	}

	@Override
	public String getCellText(int row, int column) {		
		if (row == 0) {
			return column < headers.length ? headers[column] : null;
		} else {
			// Data rows are offset by one because row 0 holds the headers.
			RoutedStation rs = items.get(row - 1);

			switch (column) {
				case 0:
					return ((Route)items).stopLabel(rs.rsId);
				case 1:
					return rs.station == null ? "Unknown" : rs.station.name;
				case 2:
					// Converts meters to km with one decimal. For example, 12345 becomes
					// round(123.45) = 123, then 12.3. A null distance shows as empty.
					String routeDistance = rs.routeDistance == null ? "" : String.valueOf(Math.round(rs.routeDistance / 100.0) / 10.0);
					// Departure is the route's first departure plus this stop's start and transit
					// offsets; arrival adds stopTime to that.
					long departTime = ((Route)items).firstDepartTime + rs.startTime + rs.transitTime;
					long arriveTime = departTime + rs.stopTime;
					return routeDistance + "\n" + AppUtils.formatTimeOfDay(departTime) + "\n" + AppUtils.formatTimeOfDay(arriveTime);
			}
		}

		return null;
	}

	@Override
	public void onItemClicked(RoutedStation item) {
		table.performClick();
		
		if (selectable && item != null) {
			int size = items.size();
			// Subtracting one gives the index of the stop before the clicked one. The first stop
			// gives -1, so no previous item is passed.
			int previousPos = ((Route)items).indexOfStation(item.rsId) - 1;
			RoutedStation previousItem = size > 0 && previousPos > -1  ? items.get(previousPos) : null;
			RoutedStationActivity.start(activity, item, previousItem);
		}
	}
}
