/*
 * Saves the accommodation spinner's selected position under the consumer accommodation-type
 * preference each time an item is picked; clearing the selection writes nothing.
 */
package com.dorvevia.world;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class AccommodationSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	AccommodationSpinnerListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int index, long position) {
		final SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt(activity.getString(R.string.preferences_consumer_accommoType), index);
		// commit writes synchronously, so the stored index is current as soon as this returns.
		editor.commit();
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
	}
}
