/*
 * Draws the pickup route returned by the directions request on the activity's map and keeps its
 * options as pickupRouteLine. It shows the leg's distance and duration in two labels and copies
 * the trimmed step instructions into menuLabels.
 */
package com.dorvevia.world.consumer;

import android.widget.Toast;

import com.dorvevia.world.DirectionsCallback;

import java.util.LinkedList;

class RouteDirectionsCallback extends DirectionsCallback {
	final ViewOfferActivity activity;
	
	RouteDirectionsCallback(ViewOfferActivity activity, boolean b) {
		super(b);
		this.activity = activity;
	}

	@Override
	public void onError(String error) {
		// Errors are only toasted, so no route line is drawn and the labels keep their old text.
		Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void run() {
		this.polylineOptions.a(6.0f);
		this.polylineOptions.a(0x7fff0000);
		activity.pickupRouteLine = this.polylineOptions;
		activity.map.a(this.polylineOptions);
		String text = this.leg.distance.humanReadable + " " + this.leg.duration.humanReadable;
		activity.toStartTextView.setText(text);
		activity.estimationTextView.setText(text);
		
		// menuLabels is replaced on every run, so it is empty rather than null when there are no
		// instructions.
		activity.menuLabels = new LinkedList<String>();
		if(this.instructions != null) {
			for(int i = 0; i < this.instructions.length; ++i) activity.menuLabels.add(this.instructions[i].trim());
		}
	}
}
