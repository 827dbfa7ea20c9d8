/*
 * Lists bookings in three columns: product and class name, pickup label, and distance with average
 * rating. A tap opens ViewOrderActivity through its static currentOrder field. The popup's four
 * listeners share this adapter's popupWindow, activity and selected booking, and each one
 * dismisses the popup first.
 */
package com.dorvevia.world.consumer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorvevia.world.R;
import com.dorvevia.world.model.Booking;
import com.dorvevia.world.model.Order;
import com.dorvevia.world.provider.ViewOrderActivity;
import com.dorvevia.world.view.TableAdapterBase;
import com.inqbarna.tablefixheaders.TableFixHeaders;

/**
 * Table of Booking rows. It also builds a full-screen popup menu with message, Skype voice, Skype
 * video and back buttons, which a long press on a row shows.
 */
public class OrderMenuAdapter  extends TableAdapterBase<Booking> {
	
	/**
	 * One %d for the customer's device id; SendMessageCallback fills it and appends the encoded
	 * message.
	 */
	static String messageUrlFormat = "https://messages.example/client/sendmessage.php?rcid=%d";

	private LayoutInflater inflater; 
	PopupWindow popupWindow;
	private View menuView;
	private volatile int selectedRow = 0;

	public OrderMenuAdapter(Activity context, TableFixHeaders table) {
		super(context, table, 32, 54);
		headers = new String[] {
			"order", "address", "info"};
		columnWidths = new int[] {100, 150, 48};
		setItems(items, true);
		
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.optionsmenu, null);
		// -1 for width and height is MATCH_PARENT, so the menu covers the screen, and true makes
		// the popup focusable so it takes input until dismissed.
		popupWindow = new PopupWindow(menuView, -1, -1, true);
		rowMenu = popupWindow;
		((Button) menuView.findViewById(R.id.messageBtn)).setOnClickListener(new MessageClickListener(this));
		((Button) menuView.findViewById(R.id.skypeVoiceBtn)).setOnClickListener(new SkypeVoiceClickListener(this));
		((Button) menuView.findViewById(R.id.skypeVideoBtn)).setOnClickListener(new SkypeVideoClickListener(this));
		((Button) menuView.findViewById(R.id.backBtn)).setOnClickListener(new BackClickListener(this));
	}

	@Override
	public String getCellText(int row, int column) {
		String result = null;
		if (row == 0) {
			if (column < headers.length)
				result = headers[column];
		} else {
			Booking order = items.get(row - 1);
			switch (column) {
				case 0:
					String productName = order.getProductName(),
						className = order.getClassName();
					// A nonzero productClass shows only the class name. With productClass 0 and
					// serviceIdx 0 to 2, both names are shown on two lines when they differ
					// ignoring case; otherwise only the product name.
					if (order.productClass != 0)
						result = className;
					else if (order.serviceIdx >= 0 && order.serviceIdx <= 2
								&& className != null && !productName.equalsIgnoreCase(className))
							result = productName + "\n" + className;
					else
						result = productName;
					break;
				case 1:
					result = order.getPickupLabel();
					break;
				case 2:
					// Distance of the first offer rounded to a whole number, or empty when there
					// are no offers.
					String lineDistance = order.offers.size() == 0 ? "" : 
						String.valueOf(Math.round(((Order) order.offers.get(0)).lineDistance));
					
					float rateTimes = order.rateTimes,
						points = order.starsCount;
					// Average rating to one decimal: 23 points over 5 rates gives round(46) / 10 =
					// 4.6; zero rates shows No instead of dividing by zero.
					String starsCount = rateTimes == 0 ? "No" : 
						String.valueOf(Math.round(points * 10f / rateTimes) / 10f);
					result = lineDistance + "\n*" + starsCount;
					break;
			}
		}
		return result;
	}

	@Override
	public void onItemClicked(Booking order) {
		Intent intent = new Intent(activity, ViewOrderActivity.class);
		// The order reaches ViewOrderActivity only through this static field, so it must be set
		// before startActivity.
		ViewOrderActivity.currentOrder = order;
		activity.startActivity(intent);
	}
	
	public void setSelectedRow(int row) {
		selectedRow = row;
	}

}
