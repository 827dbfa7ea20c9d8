/*
 * Parses a JSON array of trip objects. The source constructor adds display fields to each object
 * under the public key names: formatted time, pickup text, destination, arrival, a distance and
 * duration string, USD cost and local cash with its currency. getCellText, getColumnWidth and
 * getHeaderHeight then serve the three visible columns (time, address, cost) to a table. Sizes are
 * converted from dp to pixels with the application's display metrics.
 */
package com.dorvevia.world.provider.adapter;

import android.content.res.Resources;
import android.util.TypedValue;

import com.dorvevia.world.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripJsonArray extends JSONArray {
	public static String timeKey = "time";
	public static String addressKey = "address";
	public static String destKey = "dest";
	public static String arrivalKey = "arrival";
	public static String actualKey = "actual";
	public static String costKey = "cost";
	public static String cashKey = "cash";
	/**
	 * getCellText uses these labels for the header row; getColumnCount takes the shorter of these
	 * two arrays, here 3.
	 */
	private String[] columnNames = new String[]{"time", "address", "cost"};
	private int[] columnWidths = new int[]{60, 150, 30};

	public TripJsonArray() {
		super();
	}

	public TripJsonArray(String source) throws JSONException {
		super(source);

		//inject the column values
		Date date;
		JSONObject jobj;
		String str;
		double dist;
		int duration;
		double cost;
		double exchange, cash;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (int i = 0; i < this.length(); i++) {
			jobj = this.getJSONObject(i);

			//time
			date = new Date(jobj.getLong(timeKey));
			// The epoch milliseconds under time are overwritten with a "yyyy-MM-dd HH:mm" string
			// in the default time zone, so the key no longer holds a number afterwards.
			jobj.put(timeKey, sdf.format(date));

			//pickup address
			str = jobj.isNull("pickup_address") ? 
				"(" + jobj.getDouble("pickup_lat") + "," + jobj.getDouble("pickup_lng") + ")" :
				jobj.getString("pickup_address");
			// Without a pickup_address, the text falls back to the coordinates, for example
			// "(1.5,2.25)".
			jobj.put(addressKey, str);

			//destination
			str = jobj.isNull("destination") ? "" : jobj.getString("destination");
			jobj.put(destKey, str);

			//arrival address
			str = jobj.isNull("arrival_address") ? "" : jobj.getString("arrival_address");
			jobj.put(arrivalKey, str);

			//actual
			dist = jobj.getDouble("travel_distance");
			duration = jobj.getInt("travel_time");
			// For example, travel_distance 12345 and travel_time 150 give "12.35 km 2 mins".
			// Distance is rounded to hundredths, while duration/60 is integer division, so the
			// remainder is dropped before rounding.
			str = Math.round(dist/10)/100.0 + " km " + Math.round(duration/60) + " mins";
			jobj.put(actualKey, str);

			//cash
			cost = Math.round(jobj.getDouble("cost_USD")*100)/100.0;
			cash = jobj.getDouble("cost_currency");
			exchange = jobj.getDouble("exchange_rate");
			// Cash precision follows the exchange rate: below 10 keeps two decimals, below 100
			// keeps one, and anything else keeps none. For example, cash 1234.567 at rate 150
			// becomes 1235.0.
			cash = exchange<10 ? Math.round(cash*100)/100.0 :  (
				   exchange<100 ? Math.round(cash*10)/10.0 :
				   Math.round(cash));
			jobj.put(costKey, cost);
			str = jobj.getString("currency");
			// The currency code is appended with no space, so the cash text is the number directly
			// followed by the code.
			jobj.put(cashKey, cash + str);
		}
	}

	public int getColumnCount() {
		return Math.min(columnWidths.length, columnNames.length);
	}

	public int getColumnWidth(int col) {
		Resources res = AppUtils.getApplication().getResources();
		// For example, 150dp on a screen with density 2 gives 300 pixels.
		return (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidths[col], res.getDisplayMetrics()));
	}

	public String getCellText(int row, int col){
		String value = null;
		JSONObject job;
		int i;

		// Row 0 returns a column name; data row n reads object n-1, and a missing object or key is
		// printed and yields null.
		if(row==0){
			// column name
			value = columnNames[col];
		}
		else {
			// row
			i = row-1;

			try {
				job = this.getJSONObject(i);

				switch(col){
					case 0: value = job.getString(timeKey);break;
					case 1: value = job.getString(addressKey);break;
					case 2: value = String.valueOf(job.getDouble(costKey));break;
					default:break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * The row argument is ignored, so every row is 56dp converted to pixels.
	 */
	public int getHeaderHeight(int row){
		Resources res = AppUtils.getApplication().getResources();
		return (int) Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, res.getDisplayMetrics()));
	}
}
