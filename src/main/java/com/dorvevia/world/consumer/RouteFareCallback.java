/*
 * Draws the destination route on the map and keeps it as destRouteLine. It then either collects
 * the trimmed step instructions or shows the distance and duration. At zoom levels below 4, when
 * the offer's product is a Vehicle, it also prices the route.
 */
package com.dorvevia.world.consumer;

import android.widget.Toast;

import com.dorvevia.world.DirectionsCallback;
import com.dorvevia.world.model.Vehicle;

import java.util.LinkedList;

class RouteFareCallback extends DirectionsCallback {
	final ViewOfferActivity activity;
	private final boolean showSteps;
	private final int zoomLevel;
	
	RouteFareCallback(ViewOfferActivity activity, boolean alternatives,
					boolean showSteps, int zoomLevel) {
		super(alternatives);
		this.activity = activity;
		this.showSteps = showSteps;
		this.zoomLevel = zoomLevel;
	}

	@Override
	public void onError(String error) {
		Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void run() {
		this.polylineOptions.a(6.0f);
		this.polylineOptions.a(0x7f00ff00);
		
		activity.destRouteLine = this.polylineOptions;
		activity.map.a(this.polylineOptions);
		// With showSteps, optionLabels gets the steps and toDestTextView keeps its old text.
		// Without it, optionLabels is set to null and the label is updated.
		if(showSteps) {
			activity.optionLabels = new LinkedList<String>();
			if(this.instructions != null) {
		    	for(int i = 0; i < this.instructions.length; ++i) activity.optionLabels.add(this.instructions[i].trim());
		    }
		} else {
			activity.optionLabels = null;
			String text = this.leg.distance.humanReadable + " " + this.leg.duration.humanReadable;
			activity.toDestTextView.setText(text);
		}
		// showSteps chooses bookingFare, otherwise fareForDistance, both from the leg length in
		// meters. splitAmount's first and second parts become the low and high ends of the range
		// shown.
		if(zoomLevel < 4 && ViewOfferActivity.selectedOffer.product instanceof Vehicle) {
			Vehicle vehicle = (Vehicle) ViewOfferActivity.selectedOffer.product;
			double total = showSteps ? vehicle.bookingFare(this.leg.distance.inMeters) : 
										vehicle.fareForDistance(this.leg.distance.inMeters);
			String[] range = activity.splitAmount(total);
			activity.costTextView.setText("$" + range[0] + " ~ " + range[1] + activity.currencyCode);
		}
	}
}
