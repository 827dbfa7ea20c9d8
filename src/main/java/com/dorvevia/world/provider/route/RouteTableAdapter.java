/*
 * Adapts a list of RouteInfo to a fixed-header table, where each route row shows its label,
 * distance and time, and clicking a row opens a detail screen when the adapter was built with
 * showDetail set.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;

import com.dorvevia.world.route.RouteInfo;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

public class RouteTableAdapter extends TableAdapterBase<RouteInfo> {

	private boolean showDetail;

	public RouteTableAdapter(Activity activity, TableFixHeaders tableView,
			boolean showDetail) {
		super(activity, tableView, 56, 56);
		this.showDetail = showDetail;
		this.headers = new String[] { "route", "km", "time" };
		// Widths follow the header order, so the route label column gets the widest cell.
		int[] cw = { 200, 45, 55 };
		this.columnWidths = cw;
		this.setItems(items, true);
	}

	@Override
	public String getCellText(int row, int column) {
		String text = null;
		// Row 0 is the header row, so table row r shows items[r - 1]; row 1 shows the first route.
		if (row == 0) {
			// is headers
			if (column < headers.length)
				text = headers[column];
		} else {
			// items
			RouteInfo route = items.get(row - 1);

			// A route without a departRoute gets empty distance and time cells instead of failing
			// on null.
			boolean noRoute = route.departRoute == null;
			switch (column) {
			case 0:
				text = route.toString();
				break;
			case 1:
				text = noRoute ? "" : route.departRoute.distanceText;
				break;
			case 2:
				text = noRoute ? "" : route.departRoute.timeText;
				break;
			default:
				text = "";
			}
		}
		return text;
	}

	@Override
	public void onItemClicked(RouteInfo route) {
		if (showDetail && route != null) {
			RouteDetailActivity.start(activity, route);
		}
	}
}
