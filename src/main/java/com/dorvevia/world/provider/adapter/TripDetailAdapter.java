/*
 * Shows trip records from a TripJsonArray in a fixed-header table, keeps one row selected, and
 * fills six detail text views of the hosting activity from that row's record. A tap on a data row
 * selects it, refreshes the details and opens a full-screen options popup. The popup's buttons,
 * through the three small listener classes, close it and may start a Skype voice or video call to
 * the record's skype_id. The table-facing overrides shift indexes by one, so the table's row -1
 * and column -1 become row 0 and column 0 of the TripJsonArray. selectedRow and selectedRecord are
 * the state shared by clicks, the detail display and calls.
 */
package com.dorvevia.world.provider.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.R;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.inqbarna.tablefixheaders.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDetailAdapter extends a_2 implements View.OnClickListener {

	private TableFixHeaders table;
	private volatile int pendingLoads = 0;
	/**
	 * Index into routes of the highlighted record; -1 means no row has been selected yet.
	 */
	private int selectedRow = -1;
	/**
	 * Record read from routes at selectedRow; showDetails returns early while it is still null.
	 */
	private JSONObject selectedRecord = null;
	private TripJsonArray routes;
	private Activity activity;
	private LayoutInflater inflater;
	private View menuView;
	/**
	 * Package-visible so the popup listener classes can dismiss it.
	 */
	PopupWindow popup;

	public TripDetailAdapter(Activity a, TableFixHeaders table) {
		// An empty array is installed after table and activity are set, since setRoutes uses both;
		// with no records it skips auto-selection, so the popup built below is not needed yet.
		this.routes = new TripJsonArray();
		this.activity = a;
		this.table = table;
		this.setRoutes(routes);

		inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView=inflater.inflate(R.layout.optionsmenu, null);
		popup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		//set button clicks
		((Button)menuView.findViewById(R.id.skypeVoiceBtn)).setOnClickListener(new SkypeVoiceClickListener2(this));
		((Button)menuView.findViewById(R.id.skypeVideoBtn)).setOnClickListener(new SkypeVideoClickListener2(this));
		((Button)menuView.findViewById(R.id.backBtn)).setOnClickListener(new PopupBackClickListener(this));
	}

	/**
	 * Builds a skype: URI such as "skype:abc?call", or "skype:abc?call&video=true" when hasVideo
	 * is true, and starts a VIEW intent for it in a new task. Nothing happens if
	 * AppUtils.isSkypeInstalled returns false or skype_id is JSON null; a JSON error is only
	 * printed.
	 */
	void startSkypeCall(boolean hasVideo){
		//call the Skype contact of the selected record
		if(AppUtils.isSkypeInstalled(activity)){
			try {
				if (!selectedRecord.isNull("skype_id")) {
					String id = selectedRecord.getString("skype_id");
					String url;

					if (id != null) {
						Intent sky = new Intent("android.intent.action.VIEW");
						url = "skype:"+id+"?call";
						if(hasVideo)url += "&video=true";
						sky.setData(Uri.parse(url));
						sky.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(sky);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Refreshes the table first, then reads the record at selectedRow. If that index has no
	 * object, the exception is printed and selectedRecord keeps its earlier value, so the details
	 * stay as they were.
	 */
	private void loadSelectedDetails() {
		table.a(this, false);
		try {
			selectedRecord = routes.getJSONObject(selectedRow);
			showDetails();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int a(int row) {
		return routes.getHeaderHeight(row+1);
	}

	@Override
	public View a(int row, int col, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(activity);
			textView.setTextColor(Color.BLACK);
			Integer pad = 3;
			textView.setPadding(pad, 0, pad, 0);
		} else {
			textView = (TextView) convertView;
		}

		boolean isHeader = (row == -1);
		boolean selected = row == selectedRow;

		if (isHeader) {
			textView.setGravity(Gravity.CENTER);
			textView.setClickable(false);
		} else {
			// Column -1 is the first column and is left-aligned; the others are right-aligned.
			boolean cornerCell = col < 0;
			textView.setGravity(cornerCell ? Gravity.CENTER_VERTICAL : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			textView.setTag(row);
			textView.setOnClickListener(this);
		}
		textView.setFocusable(!isHeader);

		// Order of precedence is header, then selected row, then alternating rows; for example, an
		// unselected row 3 gets oddborder.
		textView.setBackgroundResource(isHeader ? R.drawable.bluebackground : 
			selected ? R.drawable.rowborder : row % 2 == 0 ? R.drawable.evenborder
				: R.drawable.oddborder);

		// Indexes shift by one, so row -1 reads the column names and column -1 reads the time
		// column of routes.
		textView.setText(routes.getCellText(row+1, col+1));
		return textView;
	}

	/**
	 * Installs a new array and refreshes the table. A non-empty array has row 0 selected and its
	 * details shown at once, while an empty one leaves selectedRow and selectedRecord as before.
	 */
	public void setRoutes(TripJsonArray arr) {
		routes = arr;
		table.a(this, false);

		//auto-select the first record
		if(routes.length()>0){
			selectedRow = 0;
			loadSelectedDetails();
		}
	}

	@Override
	public int a_() {
		// Data row count equals the record count.
		return routes.length();
	}

	@Override
	public int a_(int arg0, int arg1) {
		return 0;
	}

	@Override
	public int b() {
		// One less than the column count, because routes column 0 is served through column -1.
		return routes.getColumnCount()-1;
	}

	@Override
	public int b(int col) {
		// Width of routes column col+1; for example, col 0 gives the 150dp address column.
		return routes.getColumnWidth(col+1);
	}

	@Override
	public int c() {
		return 1;
	}

	/**
	 * All six values are read before any view is written, so a missing key leaves every view
	 * unchanged. That includes a record from a TripJsonArray built without its source constructor.
	 * For example, cost 12.5 and cash "80.0ABC" give "12.5USD ~ 80.0ABC".
	 */
	public void showDetails(){
		if(selectedRecord==null)return;
		try {
			String time = selectedRecord.getString(TripJsonArray.timeKey);
			String source = selectedRecord.getString(TripJsonArray.addressKey);
			String dest = selectedRecord.getString(TripJsonArray.destKey);
			String arrival = selectedRecord.getString(TripJsonArray.arrivalKey);
			String actual = selectedRecord.getString(TripJsonArray.actualKey);
			String cost = String.valueOf(selectedRecord.getDouble(TripJsonArray.costKey))+"USD ~ "
						  +selectedRecord.getString(TripJsonArray.cashKey);

			TextView tv = (TextView)activity.findViewById(R.id.timeTextView);
			TextView tv2 = (TextView)activity.findViewById(R.id.sourceTextView);
			TextView tv3 = (TextView)activity.findViewById(R.id.destTextView);
			TextView tv4 = (TextView)activity.findViewById(R.id.arrivalTextView);
			TextView tv5 = (TextView)activity.findViewById(R.id.actualTextView);
			TextView tv6 = (TextView)activity.findViewById(R.id.costTextView);
			tv.setText(time);
			tv2.setText(source);
			tv3.setText(dest);
			tv4.setText(arrival);
			tv5.setText(actual);
			tv6.setText(cost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Header cells have no listener, so the tag here is always a data row index.
		selectedRow = (Integer) view.getTag();
		loadSelectedDetails();
		// The popup opens centred over the table only after the details have been refreshed.
		popup.showAtLocation(table, Gravity.CENTER, 0, 0);
	}
}
